/*
 * Stand-in for Volley's response listeners under their short names: m.b gets the answer, m.a
 * is told of an error.
 */
package com.a.a;

public class m {

    public interface a {
        void a();
    }

    public interface b {
        void a(Object response);
    }
}
