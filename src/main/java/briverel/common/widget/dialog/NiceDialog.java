/*
 * Configures a BaseNiceDialog from outside. Chained setters store a layout id and a
 * ViewConvertListener, which are returned or forwarded when the base inflates and binds the view.
 */
package briverel.common.widget.dialog;

/**
 * 通用对话框：NiceDialog.init().setLayoutId(..).setConvertListener(..).show(fm)
 */
public class NiceDialog extends BaseNiceDialog {
    private int layoutId;
    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    @Override
    public int intLayoutId() {
        // Stays 0 until setLayoutId is called, so it must be set before showing.
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (convertListener != null) convertListener.convertView(holder, dialog);
    }

    public NiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
}
