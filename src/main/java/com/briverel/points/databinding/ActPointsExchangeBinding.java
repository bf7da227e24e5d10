/*
 * Typed view holder for the act_points_exchange layout, exposing sixteen children in final public
 * fields. They are a ratio-scaled background image, three more images, a status-bar view, four
 * text views, three InputEditView fields, a CodeEditText, a shaped content container and two
 * RelativeLayout rows. inflate loads the layout and passes its root to bind. bind resolves every
 * child by id in a fixed order and constructs the binding only when all sixteen exist; otherwise
 * it throws, naming the first absent id. The root must be a RelativeLayout.
 */
package com.briverel.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.briverel.base.theme.layout.StatusbarNoView;
import com.briverel.points.R;

import briverel.common.widget.common.CodeEditText;
import briverel.common.widget.common.InputEditView;
import briverel.common.widget.common.ratio.RatioImageView;

public final class ActPointsExchangeBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, typed as RelativeLayout so callers get the
     * concrete type without a cast.
     */
    private final RelativeLayout rootView;
    public final RatioImageView vIvBg;
    public final ImageView vIvClose;
    public final ImageView vIvLeft;
    public final ImageView vIvRight;
    public final StatusbarNoView vStatusbarNoView;
    public final TextView vTvExchange;
    /**
     * Typed as InputEditView, the same type as vWidgetMobile and vWidgetRemark, not TextView.
     */
    public final InputEditView vTvJfGrade;
    public final TextView vTvTitle1;
    public final TextView vTvTitle2;
    public final TextView vTvTopTitle;
    public final CodeEditText vWidgetCode;
    public final ShapeLinearLayout vWidgetContent;
    public final RelativeLayout vWidgetJfCount;
    public final RelativeLayout vWidgetJfDetail;
    public final InputEditView vWidgetMobile;
    public final InputEditView vWidgetRemark;

    /**
     * Views are taken positionally, with several of one type in a row: three ImageViews, three
     * TextViews after vTvJfGrade, two RelativeLayouts and two InputEditViews. bind must pass them
     * in exactly this order, because a same-type swap still type-checks and would silently cross
     * fields.
     */
    private ActPointsExchangeBinding(RelativeLayout relativeLayout, RatioImageView ratioImageView, ImageView imageView, ImageView imageView2, ImageView imageView3, StatusbarNoView statusbarNoView, TextView textView, InputEditView inputEditView, TextView textView2, TextView textView3, TextView textView4, CodeEditText codeEditText, ShapeLinearLayout shapeLinearLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, InputEditView inputEditView2, InputEditView inputEditView3) {
        this.rootView = relativeLayout;
        this.vIvBg = ratioImageView;
        this.vIvClose = imageView;
        this.vIvLeft = imageView2;
        this.vIvRight = imageView3;
        this.vStatusbarNoView = statusbarNoView;
        this.vTvExchange = textView;
        this.vTvJfGrade = inputEditView;
        this.vTvTitle1 = textView2;
        this.vTvTitle2 = textView3;
        this.vTvTopTitle = textView4;
        this.vWidgetCode = codeEditText;
        this.vWidgetContent = shapeLinearLayout;
        this.vWidgetJfCount = relativeLayout2;
        this.vWidgetJfDetail = relativeLayout3;
        this.vWidgetMobile = inputEditView2;
        this.vWidgetRemark = inputEditView3;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActPointsExchangeBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the root gets no parent-generated layout params and is not attached
        // anywhere.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static ActPointsExchangeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attach false gives the root suitable layout params. The returned
        // view stays the layout's own root, which bind expects.
        View inflate = layoutInflater.inflate(R.layout.act_points_exchange, viewGroup, false);
        if (attachToParent) {
            // Needs a non-null viewGroup whenever attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each step sets id first and nests the next lookup inside its null check, so the search stops
     * at the first missing view. Lookups run in the same order as the constructor's parameters.
     */
    public static ActPointsExchangeBinding bind(View view) {
        int id = R.id.vIvBg;
        // If the background image is missing, id is still R.id.vIvBg when the exception is built.
        RatioImageView ratioImageView = (RatioImageView) view.findViewById(id);
        if (ratioImageView != null) {
            id = R.id.vIvClose;
            ImageView imageView = (ImageView) view.findViewById(id);
            if (imageView != null) {
                id = R.id.vIvLeft;
                ImageView imageView2 = (ImageView) view.findViewById(id);
                if (imageView2 != null) {
                    id = R.id.vIvRight;
                    ImageView imageView3 = (ImageView) view.findViewById(id);
                    if (imageView3 != null) {
                        id = R.id.vStatusbarNoView;
                        StatusbarNoView statusbarNoView = (StatusbarNoView) view.findViewById(id);
                        if (statusbarNoView != null) {
                            id = R.id.vTvExchange;
                            TextView textView = (TextView) view.findViewById(id);
                            if (textView != null) {
                                id = R.id.vTvJfGrade;
                                InputEditView inputEditView = (InputEditView) view.findViewById(id);
                                if (inputEditView != null) {
                                    id = R.id.vTvTitle1;
                                    TextView textView2 = (TextView) view.findViewById(id);
                                    if (textView2 != null) {
                                        id = R.id.vTvTitle2;
                                        TextView textView3 = (TextView) view.findViewById(id);
                                        if (textView3 != null) {
                                            id = R.id.vTvTopTitle;
                                            TextView textView4 = (TextView) view.findViewById(id);
                                            if (textView4 != null) {
                                                id = R.id.vWidgetCode;
                                                CodeEditText codeEditText = (CodeEditText) view.findViewById(id);
                                                if (codeEditText != null) {
                                                    id = R.id.vWidgetContent;
                                                    ShapeLinearLayout shapeLinearLayout = (ShapeLinearLayout) view.findViewById(id);
                                                    if (shapeLinearLayout != null) {
                                                        id = R.id.vWidgetJfCount;
                                                        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(id);
                                                        if (relativeLayout != null) {
                                                            id = R.id.vWidgetJfDetail;
                                                            RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(id);
                                                            if (relativeLayout2 != null) {
                                                                id = R.id.vWidgetMobile;
                                                                InputEditView inputEditView2 = (InputEditView) view.findViewById(id);
                                                                if (inputEditView2 != null) {
                                                                    id = R.id.vWidgetRemark;
                                                                    InputEditView inputEditView3 = (InputEditView) view.findViewById(id);
                                                                    if (inputEditView3 != null) {
                                                                        // The root is cast here. The local relativeLayout
                                                                        // and relativeLayout2 found by id become
                                                                        // vWidgetJfCount and vWidgetJfDetail.
                                                                        return new ActPointsExchangeBinding((RelativeLayout) view, ratioImageView, imageView, imageView2, imageView3, statusbarNoView, textView, inputEditView, textView2, textView3, textView4, codeEditText, shapeLinearLayout, relativeLayout, relativeLayout2, inputEditView2, inputEditView3);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the eleven views through vWidgetCode are found but vWidgetContent is absent,
        // id equals R.id.vWidgetContent, and getResourceName turns it into the name shown in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
