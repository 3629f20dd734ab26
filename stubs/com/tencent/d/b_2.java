// Stand-in for the QQ share SDK (obfuscated names as the code writes them), which no registry serves (see README).
package com.tencent.d;

/**
 * Stand-in for a share SDK (QQ, obfuscated names kept): the listener a share answers through.
 * a(Object) = done, a(d_2) = error, h() = cancelled.
 */
public interface b_2 {
    void a(Object response);

    void a(d_2 error);

    void h();
}
