// ultra-ptr fork stand-in: the served ultra-ptr PtrFrameLayout taking the fork's handler types, with a default header height.
package in.srain.cube.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import in.srain.cube.ptr.indicator.PtrIndicator;

public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {
    private final Map<PtrUIHandler, in.srain.cube.views.ptr.PtrUIHandler> uiHandlers = new HashMap<>();
    private int defaultHeaderHeight;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPtrIndicator(new PtrIndicator());
    }

    /** The height given to the header views set from now on. */
    public void setDefalutHeaderHeight(int height) {
        defaultHeaderHeight = height;
    }

    @Override
    public void setHeaderView(View header) {
        if (defaultHeaderHeight > 0) {
            header.setLayoutParams(generateLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, defaultHeaderHeight)));
        }
        super.setHeaderView(header);
    }

    public void setPtrHandler(final PtrHandler handler) {
        super.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                return handler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }

    public void addPtrUIHandler(final PtrUIHandler handler) {
        in.srain.cube.views.ptr.PtrUIHandler relay = new in.srain.cube.views.ptr.PtrUIHandler() {
            @Override
            public void onUIReset(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIReset(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshPrepare(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIRefreshPrepare(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIRefreshBegin(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshComplete(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIRefreshComplete(PtrFrameLayout.this);
            }

            @Override
            public void onUIPositionChange(in.srain.cube.views.ptr.PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                           in.srain.cube.views.ptr.indicator.PtrIndicator ptrIndicator) {
                handler.onUIPositionChange(PtrFrameLayout.this, isUnderTouch, status, (PtrIndicator) ptrIndicator);
            }
        };
        uiHandlers.put(handler, relay);
        super.addPtrUIHandler(relay);
    }

    public void removePtrUIHandler(PtrUIHandler handler) {
        in.srain.cube.views.ptr.PtrUIHandler relay = uiHandlers.remove(handler);
        if (relay != null) super.removePtrUIHandler(relay);
    }
}
