// Stand-in for the QQ share SDK (obfuscated names as the code writes them), which no registry serves (see README).
package com.tencent.d;

/**
 * Stand-in for a share SDK (QQ, obfuscated names kept): the error a refused share is answered with.
 */
public class d_2 {
}
