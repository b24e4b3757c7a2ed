/*
 * Task subclass that sets C true on creation, binds e_19 through e.a in d() and clears it in f().
 * In a_() it offers itself to e_19.o, then calls e_19.i() when e_19.h is set.
 */
package com.igexin.a.a.b.a.a;

import java.nio.ByteBuffer;

public final class g extends com.igexin.a.a.b.f
{
    e e_19;
    ByteBuffer f;

    public g(String name, com.igexin.a.a.b.c callback)
    {
        super(name, callback);
        C = true;
    }

    @Override
    public void a_()
    {
        super.a_();
        e_19.o.offer(this);
        // An IllegalStateException is thrown only when e_19.r() is false and the d().a call also
        // returns false.
        if (!e_19.r() && !com.igexin.a.a.b.d.c().a(e_19, true)) {
            throw new IllegalStateException("NioSocketTask is invalid");
        }
        if (e_19.h) {
            e_19.i();
        }
    }

    @Override
    public final int b()
    {
        return -2046;
    }

    @Override
    public final void d()
    {
        super.d();
        e_19 = e.a(a_5, b);
    }

    @Override
    protected void e()
    {

    }

    @Override
    public void f()
    {
        e_19 = null;
        super.f();
    }
}
