/*
 * Wraps the PictureSelector library behind one shared instance to pick images or videos from the
 * gallery, take photos, record video and preview a single video. Chainable setters store options
 * in fields, and the next gallery or capture call reads them while it configures the selector.
 * reset restores several of these options after a result, cancel or denial, so set them right
 * before each start call. Each gallery or capture call first passes through showPermissionPrompt,
 * then requests the runtime permission, and builds the selector only once access is granted.
 * Gallery and photo results go through getResult, which picks the watermarked or compressed file
 * and fills in size and file name.
 */
package briverel.common.widget.image;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.MediaPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.briverel.base.Config;
import com.briverel.base.permission.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import briverel.common.helper.cache.CacheHelper;
import briverel.common.widget.dialog.PromptDialog;
import briverel.common.widget.image.pictureselector.GlideEngine;
import briverel.common.widget.image.pictureselector.ImageFileCompressEngine;
import briverel.common.widget.image.pictureselector.MeBitmapWatermarkEventListener;

public class PictureHelper {
    /**
     * The JVM initializes Holder once, on the first call to instance(), so every caller shares one
     * PictureHelper and therefore one set of option fields.
     */
    static class Holder {
        static PictureHelper ins = new PictureHelper();
    }

    public static PictureHelper instance() {
        return Holder.ins;
    }

    public interface OnPermissionPromptListener {
        void onPermissionPromptCallback();
    }

    /**
     * cancel is a no-op by default; it is called both when the user cancels the selector and when
     * the permission is refused.
     */
    public interface OnResultCallbackListener{
        void onOnResultCallback(List<LocalMedia> result);
        default void cancel(){

        }
    }
    /**
     * Defaults for the next selection; reset puts most of them back, so a value set for one call
     * does not carry into the following one.
     */
    private int maxSelectNum = 50;
    private boolean isCrop = false;
    private boolean isShowCreateTime = false;
    private boolean isCustomCamera = false;
    private boolean isPress = true;
    /**
     * Passed to ImageFileCompressEngine only when isPress is true; reset leaves quality and
     * inSampleSize alone, so the last setCompress values persist.
     */
    private int quality = 70;
    private int inSampleSize = 0;
    private boolean isMark = false;

    /**
     * select is a SelectMimeType value (image or video), and isMuli chooses single or multiple
     * selection; both public gallery entry points route here.
     */
    private void openPicture(FragmentActivity act, final boolean isMuli, int select, final OnResultCallbackListener listener) {
        showPermissionPrompt(act, Manifest.permission.READ_EXTERNAL_STORAGE, () -> XXPermissions.requestStorage(act, (granted, never_ask) -> {
            if (granted) {
                PictureSelectionModel pictureSelectionModel;
                // Despite its name, this holds the selection-mode constant given to
                // setSelectionMode, not a number of items.
                int count = isMuli ? SelectModeConfig.MULTIPLE : SelectModeConfig.SINGLE;
                pictureSelectionModel = PictureSelector.create(act)
                        .openGallery(select)
                        .setMaxSelectNum(maxSelectNum);
                pictureSelectionModel.isDisplayTimeAxis(isShowCreateTime);
                if (isPress)
                    pictureSelectionModel.setCompressEngine(new ImageFileCompressEngine(quality, inSampleSize));
                if (isMark)
                    pictureSelectionModel.setAddBitmapWatermarkListener(new MeBitmapWatermarkEventListener());
                pictureSelectionModel.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .setSelectionMode(count)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .forResult(new com.luck.picture.lib.interfaces.OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // getResult returns null for an empty or null list, so listeners
                                // must handle a null argument.
                                if (listener != null) listener.onOnResultCallback(getResult(result));
                            }

                            @Override
                            public void onCancel() {
                                // Resetting on cancel stops options set for this call from
                                // affecting the next caller.
                                reset();
                                if (listener != null) listener.cancel();
                            }
                        });
            } else {
                // A refused permission is reported exactly like a user cancel.
                reset();
                if (listener != null) listener.cancel();
            }
        }));
    }

    /**
     * Restores the mark, timeline, compression flag and max count to their defaults and sets
     * isCustomCamera to true; quality, inSampleSize and isCrop keep their last values.
     */
    private void reset() {
        isMark = false;
        isShowCreateTime = false;
        isPress = true;
        isCustomCamera = true;
        maxSelectNum = 50;
    }

    private void openPicture(FragmentActivity act, boolean isMuli, final OnResultCallbackListener listener) {
        openPicture(act, isMuli, SelectMimeType.ofImage(), listener);
    }

    /**
     * Takes a single photo through the CAMERA prompt, with no selection mode or max count; the
     * compression and watermark flags apply as in the gallery path.
     */
    public void openCamera(FragmentActivity act, final OnResultCallbackListener listener) {
        showPermissionPrompt(act, Manifest.permission.CAMERA, () -> XXPermissions.requestCamera(act, (granted, never_ask) -> {
            if (granted) {
                PictureSelectionCameraModel pictureSelectionCameraModel;
                pictureSelectionCameraModel = PictureSelector.create(act)
                        .openCamera(SelectMimeType.ofImage())
                        .isCameraForegroundService(true);
                if (isPress)
                    pictureSelectionCameraModel.setCompressEngine(new ImageFileCompressEngine(quality, inSampleSize));
                if (isMark)
                    pictureSelectionCameraModel.setAddBitmapWatermarkListener(new MeBitmapWatermarkEventListener());
                pictureSelectionCameraModel.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .forResult(new com.luck.picture.lib.interfaces.OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                if (listener != null) listener.onOnResultCallback(getResult(result));
                            }

                            @Override
                            public void onCancel() {
                                reset();
                                if (listener != null) listener.cancel();
                            }
                        });
            } else {
                reset();
                if (listener != null) listener.cancel();
            }
        }));
    }

    public PictureHelper setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureHelper setCrop(boolean crop) {
        isCrop = crop;
        return this;
    }

    public PictureHelper setShowCreateTime(boolean showCreateTime) {
        isShowCreateTime = showCreateTime;
        return this;
    }

    public PictureHelper setCustomCamera(boolean customCamera) {
        isCustomCamera = customCamera;
        return this;
    }

    /**
     * setCompress(true, 50, 2) makes the next gallery pick or photo compress with quality 50 and
     * sample size 2.
     */
    public PictureHelper setCompress(boolean press, int quality, int inSampleSize) {
        isPress = press;
        this.quality = quality;
        this.inSampleSize = inSampleSize;
        return this;
    }

    /**
     * Uses quality 70 and sample size 0, the same values the fields start with.
     */
    public PictureHelper setCompress(boolean press) {
        return setCompress(press, 70, 0);
    }

    public PictureHelper setMark(boolean mark) {
        isMark = mark;
        return this;
    }

    /**
     * Type 0 opens the camera; any other value, for example 2, opens single-image gallery
     * selection, just as 1 does.
     */
    public void startAvatar(final FragmentActivity activity, final int type, final OnResultCallbackListener listener) {
        if (type == 0) {
            openCamera(activity, listener);
        } else if (type == 1) {
            openPicture(activity, false, listener);
        } else {
            openPicture(activity, false, listener);
        }
    }

    /**
     * Like startAvatar, but the caller chooses single or multiple gallery selection; the camera
     * path always returns one photo.
     */
    public void start(final FragmentActivity activity, final int type, final boolean isMuli, final OnResultCallbackListener listener) {
        if (type == 0) {
            openCamera(activity, listener);
        } else if (type == 1) {
            openPicture(activity, isMuli, listener);
        } else {
            openPicture(activity, isMuli, listener);
        }
    }

    /**
     * Type 0 records a new video; every other type opens the gallery filtered to videos.
     */
    public void startVideo(final FragmentActivity activity, final int type, final boolean isMuli, final OnResultCallbackListener listener) {
        if (type == 0) {
            takeVideo(activity, listener);
        } else if (type == 1) {
            openVideo(activity, isMuli, listener);
        } else {
            openVideo(activity, isMuli, listener);
        }
    }

    public void openVideo(final FragmentActivity act, boolean isMuli, final OnResultCallbackListener listener) {
        openPicture(act, isMuli, SelectMimeType.ofVideo(), listener);
    }

    /**
     * Records video after the RECORD_AUDIO prompt, with clips limited to 15–150 seconds; no
     * compression engine is set, and the result list goes to the listener as returned, without
     * path, size or name rewriting.
     */
    public void takeVideo(final FragmentActivity act, final OnResultCallbackListener listener) {
        showPermissionPrompt(act, Manifest.permission.RECORD_AUDIO, () -> XXPermissions.requestVideo(act, (granted, never_ask) -> {
            if (granted) {
                PictureSelectionCameraModel pictureSelectionCameraModel;
                pictureSelectionCameraModel = PictureSelector.create(act)
                        .openCamera(SelectMimeType.ofVideo());
                if (isMark)
                    pictureSelectionCameraModel.setAddBitmapWatermarkListener(new MeBitmapWatermarkEventListener());
                pictureSelectionCameraModel.setRecordVideoMaxSecond(150)
                        .setRecordVideoMinSecond(15)
                        .setSelectMinDurationSecond(15)
                        .isCameraForegroundService(true)
                        .forResult(new com.luck.picture.lib.interfaces.OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Options are reset before the listener runs, because this path
                                // does not go through getResult.
                                reset();
                                if (listener != null) listener.onOnResultCallback(result);
                            }

                            @Override
                            public void onCancel() {
                                reset();
                                if (listener != null) listener.cancel();
                            }
                        });
            } else {
                reset();
                if (listener != null) listener.cancel();
            }
        }));
    }

    public void PreviewingVideo(Activity activity, String video_path) {
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        if (video_path.startsWith("http"))
            selectList.add(LocalMedia.generateHttpAsLocalMedia(video_path));
        else
            selectList.add(LocalMedia.generateLocalMedia(activity, video_path));

        // Opens the external preview at position 0 over the one-item list, with autoplay and the
        // platform MediaPlayer engine; the delete and long-press callbacks do nothing.
        PictureSelector.create(activity)
                .openPreview()
                .isAutoVideoPlay(true)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setVideoPlayerEngine(new MediaPlayerEngine())
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {

                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }

                })
                .startActivityPreview(0, true, selectList);
    }

    /**
     * Same behaviour as PreviewingVideo; it only delegates.
     */
    public void PreviewingVideo2(Activity activity, String video_path) {
        PreviewingVideo(activity, video_path);
    }

    /**
     * Rewrites each item's real path in place and returns the same list, not a copy.
     */
    private List<LocalMedia> getResult(List<LocalMedia> result) {
        if (result == null || result.size() == 0)
            return null;
        for (LocalMedia media : result) {
            // Watermark takes precedence: if a watermark path is set but the file is missing, the
            // compressed file is used when present; if no watermark path is set, the path is left
            // as it was, even if a compressed file exists.
            if (isMark) {
                if (!TextUtils.isEmpty(media.getWatermarkPath())) {
                    if (new File(media.getWatermarkPath()).exists())
                        media.setRealPath(media.getWatermarkPath());
                    else if (!TextUtils.isEmpty(media.getCompressPath()) && new File(media.getCompressPath()).exists())
                        media.setRealPath(media.getCompressPath());
                }
            } else if (isPress) {
                if (!TextUtils.isEmpty(media.getCompressPath()) && new File(media.getCompressPath()).exists())
                    media.setRealPath(media.getCompressPath());
            }
            // Size is taken from whichever file the real path points to after the swap, so it
            // reflects the compressed or watermarked file.
            File mfile = new File(media.getRealPath());
            if (mfile.exists())
                media.setSize(mfile.length());
            // For "/storage/pic/img.jpg" the last slash is at index 12, so the file name becomes
            // "img.jpg"; a path ending in "/" leaves the name unchanged.
            int index = media.getRealPath().lastIndexOf("/");
            if (index != -1) {
                if (index + 1 < media.getRealPath().length())
                    media.setFileName(media.getRealPath().substring(index + 1));
            }
        }
        // Reset runs only after a non-empty result; an empty or null list returns early and leaves
        // the options as they were.
        reset();
        return result;
    }

    /**
     * 权限 => 提示
     */
    public void showPermissionPrompt(Activity context, String permission, OnPermissionPromptListener listener) {
        // When Config.isHwMarket is false, the callback runs at once and no explanation dialog is
        // shown.
        if (!Config.isHwMarket) {
            listener.onPermissionPromptCallback();
            return;
        }
        // The cache, keyed by permission name, counts confirmations: no value means none yet, "1"
        // means one, and "2" means the dialog is skipped from then on.
        String val = CacheHelper.getVal().getString(permission);
        if (!TextUtils.isEmpty(val) && "2".equals(val)) {
            listener.onPermissionPromptCallback();
            return;
        }
        // Permissions not covered by the switch get a dialog with an empty title and empty
        // content.
        String title = "";
        String content = "";
        switch (permission) {
            case Manifest.permission.CAMERA:
                title = "拍摄权限说明";
                content = "便于您使用该功能拍摄头像、施工场景、扫描二维码等信息，" +
                        "请您确认授权，否则无法使用该功能";
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                title = "定位权限说明";
                content = "便于您使用该功能通过地图定位获取你施工的地址，" +
                        "请您确认授权，否则无法使用该功能";
                break;
            case Manifest.permission.RECORD_AUDIO:
                title = "录制视频权限说明";
                content = "便于您使用该功能录制施工现场等信息，请您确认授权，否则无法使用该功能";
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                title = "相册权限说明";
                content = "便于您使用该功能上传您的照片/图片/视频及用户实名认证信息、更换头像、施工场景时上传图片，" +
                        "请您确认授权，否则无法使用该功能";
                break;
        }
        // Only the right button has a listener here, so the permission request and the cache
        // update run only when the user confirms.
        new PromptDialog(context)
                .setTitle(title)
                .setContent(content)
                .setLeft("取消")
                .setRight("确定")
                .setRightListener(() -> {
                    // Trace: the first confirm finds no value and stores "1"; the next dialog
                    // appears, its confirm finds "1" and stores "2"; after that the check above
                    // skips the dialog.
                    String val2 = CacheHelper.getVal().getString(permission);
                    if (!TextUtils.isEmpty(val2) && "1".equals(val2))
                        CacheHelper.getVal().put(permission, "2");
                    else CacheHelper.getVal().put(permission, "1");
                    listener.onPermissionPromptCallback();
                }).show();
    }
}
