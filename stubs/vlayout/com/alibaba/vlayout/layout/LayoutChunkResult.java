// vlayout stand-in: what a layout helper reports of one chunk it laid out.
package com.alibaba.vlayout.layout;

public class LayoutChunkResult {
    public int mConsumed;
    public boolean mFinished;
    public boolean mIgnoreConsumed;
    public boolean mFocusable;
}
