package com.tencent.d;

/**
 * Stand-in for a share SDK (QQ, obfuscated names kept): the error a refused share is answered with.
 */
public class d_2 {
}
