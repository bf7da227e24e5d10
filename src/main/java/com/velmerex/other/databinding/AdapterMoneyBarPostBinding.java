/*
 * Binds the adapter_money_bar_post item layout, whose root is a ShapeLinearLayout, to ten child
 * views: two ImageViews, seven TextViews and one ShapeTextView. inflate creates the tree and
 * passes it to bind. bind resolves each child by ID in a fixed sequence and builds the binding
 * only when all are present. If any is absent it throws, naming the first ID that could not be
 * found.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.other.R;

public final class AdapterMoneyBarPostBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView avatarUrl;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final ImageView imageUrl;

  @NonNull
  public final TextView lauds;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView posts;

  @NonNull
  public final TextView subject;

  @NonNull
  public final ShapeTextView typeName;

  @NonNull
  public final TextView views;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private AdapterMoneyBarPostBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ImageView avatarUrl, @NonNull TextView createTime, @NonNull ImageView imageUrl,
      @NonNull TextView lauds, @NonNull TextView message, @NonNull TextView nickname,
      @NonNull TextView posts, @NonNull TextView subject, @NonNull ShapeTextView typeName,
      @NonNull TextView views) {
    this.rootView = rootView;
    this.avatarUrl = avatarUrl;
    this.createTime = createTime;
    this.imageUrl = imageUrl;
    this.lauds = lauds;
    this.message = message;
    this.nickname = nickname;
    this.posts = posts;
    this.subject = subject;
    this.typeName = typeName;
    this.views = views;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMoneyBarPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMoneyBarPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false while parent is still supplied; this yields correct layout
    // params, and the optional attach happens explicitly below.
    View root = inflater.inflate(R.layout.adapter_money_bar_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMoneyBarPostBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that, after a break, it identifies the view that was
    // not found; lookups after the first failure never run.
    missingId: {
      id = R.id.avatarUrl;
      ImageView avatarUrl = rootView.findViewById(id);
      if (avatarUrl == null) {
        break missingId;
      }

      id = R.id.createTime;
      TextView createTime = rootView.findViewById(id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.imageUrl;
      ImageView imageUrl = rootView.findViewById(id);
      if (imageUrl == null) {
        break missingId;
      }

      id = R.id.lauds;
      TextView lauds = rootView.findViewById(id);
      if (lauds == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.posts;
      TextView posts = rootView.findViewById(id);
      if (posts == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.typeName;
      // typeName must be a ShapeTextView in the layout; a plain TextView under this ID fails the
      // assignment with ClassCastException.
      ShapeTextView typeName = rootView.findViewById(id);
      if (typeName == null) {
        break missingId;
      }

      id = R.id.views;
      TextView views = rootView.findViewById(id);
      if (views == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root cast throws ClassCastException if the
      // layout root is not a ShapeLinearLayout.
      return new AdapterMoneyBarPostBinding((ShapeLinearLayout) rootView, avatarUrl, createTime,
          imageUrl, lauds, message, nickname, posts, subject, typeName, views);
    }
    // The resource name is package-qualified, such as package:id/posts when posts is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
