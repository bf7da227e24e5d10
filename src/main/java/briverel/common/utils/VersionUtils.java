/*
 * Shows an app update prompt, downloads the new package with a progress dialog, and hands the
 * finished file to an installer intent. showUpdateDialog either sends the user to the
 * unknown-sources settings screen or calls downloadNewVersion, which resolves the target folder
 * and file name and opens showRateDialog. showRateDialog starts the download and routes its
 * callbacks: failure reopens the update prompt for a retry, progress redraws a bar and percentage,
 * and success renames the file and launches it. When the model marks the update as forced,
 * declining or finishing the install closes the calling activity, and neither dialog can be
 * dismissed by tapping outside or pressing back.
 */
package briverel.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briverel.base.Config;
import com.briverel.base.base.activity.AbsActivity;
import com.briverel.base.https.fileload.FileCallback;
import com.briverel.base.https.fileload.FileHttpProvider;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;

import briverel.common.R;
import briverel.common.model.VersionModel;
import briverel.common.widget.dialog.BaseNiceDialog;
import briverel.common.widget.dialog.NiceDialog;
import briverel.common.widget.dialog.ViewConvertListener;
import briverel.common.widget.dialog.ViewHolder;

/**
 * 工具类
 */
public class VersionUtils {

    /**
     * 显示版本更新对话框
     */
    public static void showUpdateDialog(final AbsActivity context, final VersionModel version) {
        // Any value other than "2" is treated as an optional update, which lets the user dismiss
        // the prompt and keep using the activity.
        final boolean isForced = version.getIsNewVersion().equals("2");//是否强制更新
        version.getVersion();

        NiceDialog.init()
                .setLayoutId(R.layout.dialog_version_update)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        TextView vPromptContent = holder.getView(R.id.vPromptContent);
                        vPromptContent.setText(version.getInfo());

                        Button vConfirm = holder.getView(R.id.vConfirm);
                        Button vCancel = holder.getView(R.id.vCancel);

                        vConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // From Android O, installing a package needs this app's own
                                // unknown-sources permission. Without it, the user is sent to the
                                // settings screen for this package, and the early return leaves
                                // the prompt open so they can tap confirm again after granting it.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    boolean b = context.getPackageManager().canRequestPackageInstalls();
                                    if (!b) {
                                        Uri pkgUri = Uri.parse("package:" + context.getPackageName());//【注意】必须带上包名
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, pkgUri);
                                        context.startActivityForResult(intent, 8000);
                                        return;
                                    }
                                }
                                // The prompt is dismissed before the download starts because the
                                // progress dialog replaces it.
                                dialog.dismiss();
                                downloadNewVersion(context, version);//下载
                            }
                        });
                        vCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Declining a forced update closes the activity rather than
                                // letting the user continue on the old version.
                                if (isForced) context.finish();
                            }
                        });
                    }
                })
                .setOutCancel(!isForced)//强制更新则点外面和返回键都不能消失
                .show(context.getSupportFragmentManager());
    }

    /**
     * 下载新版本
     */
    public static void downloadNewVersion(final AbsActivity context, final VersionModel version) {
        final boolean isForced = version.getIsNewVersion().equals("2");//是否强制更新

        showRateDialog(context, version, Config.path, AppUtils.getNewApkName(version.getVersion()));
    }

    /**
     * 显示下载进度对话框
     */
    public static void showRateDialog(final AbsActivity context, final VersionModel version, final String path, final String fileName) {
        final boolean isForced = version.getIsNewVersion().equals("2");//是否强制更新

        NiceDialog.init()
                .setLayoutId(R.layout.dialog_version_process)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        final View vRate = holder.getView(R.id.vRate);
                        final TextView vProcess = holder.getView(R.id.vProcess);

                        // The url is split at its last slash into a base and a final segment, so a
                        // url ending in files/app.apk gives a base ending in files/ and a method
                        // of app.apk.
                        final String baseUrl = StringUtils.substringBeforeLast(version.getUrl(), "/") + "/";
                        final String methodUrl = StringUtils.substringAfterLast(version.getUrl(), "/");

                        Call<ResponseBody> call = FileHttpProvider.INSTANCE.create(baseUrl).loadFile(methodUrl);
                        // The download is written under a ".temp" name and only renamed on
                        // success, so an interrupted download never sits under the final file
                        // name.
                        call.enqueue(new FileCallback(path, fileName + ".temp") {
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                super.onFailure(call, t);
                                // The dialog is dismissed and the prompt rebuilt on the UI thread,
                                // which gives the user the same confirm path again as a retry.
                                context.runOnUiThread(() -> {
                                    dialog.dismiss();
                                    showUpdateDialog(context, version);//重新显示更新对话框以便重试
                                });
                            }

                            @Override
                            public void progress(final long progress, final long total) {
                                // The length reported by the model takes priority over the
                                // response total, and with neither known no progress is drawn,
                                // which also avoids dividing by zero.
                                final long length = version.getFileLength() > 0 ? version.getFileLength() : total;
                                if (length <= 0) return;
                                // Multiplying before dividing keeps precision in integer math, so
                                // 512 bytes of 2048 gives 25 rather than 0.
                                int ratio = (int) (progress * 100 / length);
                                vProcess.setText(ratio + "%");//刷新进度

                                vRate.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The bar spans 240 dp at completion, so 512 of 2048 bytes
                                        // draws 60 dp wide by 5 dp high.
                                        long width = progress * 240 / length;
                                        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(width), DensityUtils.dp2px(5));
                                        vRate.setLayoutParams(layoutParams);
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(File response) {
                                super.onSuccess(response);
                                dialog.dismiss();

                                // The finished file is given its final name in the same folder so
                                // that the open intent below finds it.
                                File newFile = new File(path + "/" + fileName);
                                response.renameTo(newFile);
                                context.startActivity(IntentUtils.openFile(context, path, fileName));
                                if (isForced) context.finish();
                            }
                        });
                    }
                })
                .setOutCancel(false)//点外面和返回键都不能消失
                .show(context.getSupportFragmentManager());
    }

}
