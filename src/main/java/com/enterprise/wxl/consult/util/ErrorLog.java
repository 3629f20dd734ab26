/*
 * Provides a static logError that takes a message and a throwable and does nothing with them.
 */
package com.enterprise.wxl.consult.util;

public class ErrorLog {

    public static void logError(String msg,Throwable throwable){
    }
}
