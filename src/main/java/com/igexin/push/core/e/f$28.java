/*
 * Task holding its enclosing f instance; a_ calls f.a(), then passes d_3 to f.access$6100.
 */
package com.igexin.push.core.e;

public final class f$28 extends com.igexin.push.a.d {
	final /* synthetic */ f this$0;

	public f$28(f this$0) {
		super();
		this.this$0 = this$0;
	}

	@Override
	public final void a_() throws Exception {
		f.a();
		f.access$6100(d_3);
	}
}
