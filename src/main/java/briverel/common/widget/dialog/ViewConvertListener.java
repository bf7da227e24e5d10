/*
 * Callback that NiceDialog invokes to bind the inflated layout through a ViewHolder.
 */
package briverel.common.widget.dialog;

/**
 * NiceDialog布局绑定回调
 */
public abstract class ViewConvertListener {
    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
