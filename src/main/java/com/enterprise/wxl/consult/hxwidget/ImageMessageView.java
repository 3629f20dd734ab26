/*
 * Shows an image message: received images load from the thumbnail URL, and sent ones load from the
 * local file and also drive the send state in updateStatus. sendImage builds an image message from
 * the local file, persists the row as status 3 and starts the send. onResendClick resets the
 * status to 0 and refreshes, so the next bind sends again under the stored id. Taps open
 * ShowBigImage with either the local file URI or the remote URL.
 */
package com.enterprise.wxl.consult.hxwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.ShowBigImage;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.MessageDBEntity;
import com.enterprise.wxl.consult.util.ImageLoaderHelper;

import java.io.File;
import java.io.IOException;

public class ImageMessageView extends BaseMessageView {

    /**
     * Package-visible because ImageLoadListener sets the loaded bitmap on it; assigned in
     * findViews.
     */
    protected ImageView imageView;

    public ImageMessageView(Context context, MessageDBEntity message, int position, MessageAdapter adapter,
        DatabaseManager messageDao, ImageLoaderHelper imageLoader) {
        super(context, message, position, adapter, messageDao, imageLoader);
    }

    /**
     * Returns 90, 180 or 270 for the matching EXIF orientation and 0 for any other value,
     * including flipped ones. An IOException while reading the file is printed and also yields 0.
     */
    int getRotationDegrees(String localUrl) {
        int degree = 0;

        try {
            ExifInterface exif = new ExifInterface(localUrl);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException exc) {
            exc.printStackTrace();
        }

        return degree;
    }

    /**
     * Builds a filtered, rotated copy. If that allocation throws OutOfMemoryError, the original
     * bitmap is returned, so a non-null input always gives a non-null result.
     */
    public static Bitmap rotateBitmap(Bitmap bmp, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap result = null;

        try {
            result = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        } catch (OutOfMemoryError exc) {
            // 内存不足时使用原图
        }

        return result == null ? bmp : result;
    }

    private void sendImage() {
        // A non-null id marks a resend, which keeps the id and updates the stored row instead of
        // inserting a new one.
        boolean isUpdate = message.getMessageId() != null;

        // 生成新的环信消息并更新messageId
        EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        emMessage.addBody(new ImageMessageBody(new File(message.getLocalUrl())));
        // A resend keeps the id of the stored row.
        if (isUpdate) emMessage.setMsgId(message.getMessageId());
        // For a new image, this copies the id generated by createSendMessage into the entity
        // before saveMessage stores it.
        message.setMessageId(emMessage.getMsgId());

        // 标记为发送中
        message.setStatus(3);
        // 发送前保存或更新消息状态
        if (isUpdate) {
            messageDao.updateMessageStatus(message.getMessageId(), 3);
        } else {
            messageDao.saveMessage(message);
        }

        // Always passes false here, while TextMessageView passes whether its content type is
        // nonzero.
        adapter.attachQuestionInfo(emMessage, false);
        setMessageSendCallback(emMessage);
    }

    @Override
    protected void inflateLayout() {
        // The receive or send layout is chosen once at construction, so a reused view keeps the
        // layout it was built with.
        inflater.inflate(message.getIsReceiveMsg() ? R.layout.msg_row_image_receive : R.layout.msg_row_image_send,
            this);
    }

    @Override
    protected void findViews() {
        progressText = (TextView)findViewById(R.id.percentage);
        imageView = (ImageView)findViewById(R.id.image);
    }

    @Override
    protected void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void bindContent() {
        // Resets to the placeholder first so a reused row does not show the previous image while
        // the new one loads.
        imageView.setImageResource(R.drawable.ic_default_image);
        String url = null;

        if (message.getIsReceiveMsg()) {
            // 对于接收方消息，显示的是远程链接
            url = message.getThumbnailUrl();
        } else {
            // 对于发送方消息，显示的是本地路径
            url = "file://" + message.getLocalUrl();
            // 更新消息状态，如果消息未发送，触发发送
            updateStatus();
        }

        // Loads asynchronously; progress and EXIF rotation are handled by ImageLoadListener.
        imageLoader.display(url, R.drawable.ic_default_image, new ImageLoadListener(this));
    }

    @Override
    protected void onContentClick() {
        Intent intent = new Intent(context, ShowBigImage.class);
        File file = new File(message.getLocalUrl());

        // Uses the local file when it exists, and otherwise passes the remote URL with an empty
        // secret.
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra("uri", uri);
        } else {
            intent.putExtra("secret", "");
            intent.putExtra("remotepath", message.getRemoteUrl());
        }

        context.startActivity(intent);
    }

    @Override
    protected void onResendClick() {
        // 更新消息发送状态
        message.setStatus(0);
        // 对于图片消息，直接更改了发送状态，显示更新
        messageDao.updateMessageStatus(message.getMessageId(), 0);
        // 刷新会话，UI会更新，同bindContent
        refreshAdapter();
    }

    /**
     * Every status other than 1, 2 or 3 falls to default and sends, so 0 and unknown values both
     * start a send. A status 3 older than 600000 ms (ten minutes) past getMsgTime is set to 2 in
     * memory and in the DAO. For example, a message timed 11 minutes ago gives 660000 > 600000 and
     * shows the resend icon, while one 5 minutes old stays in progress and is cached in the
     * adapter.
     */
    protected void updateStatus() {
        switch (message.getStatus()) {
            default:
                progressBar.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.INVISIBLE);
                sendImage();
                break;
            case 3:
                // 发送中
                if (System.currentTimeMillis() - message.getMsgTime() > 600000L) {
                    // 发送超时，标记为发送失败
                    progressBar.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.VISIBLE);
                    message.setStatus(2);
                    messageDao.updateMessageStatus(message.getMessageId(), 2);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    statusIcon.setVisibility(View.INVISIBLE);
                    adapter.cacheMessage(message);
                }
                break;
            case 2:
                // 发送失败
                progressBar.setVisibility(View.INVISIBLE);
                // progressText is null when the layout has no percentage id.
                if (progressText != null) {
                    progressText.setVisibility(View.INVISIBLE);
                }
                statusIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                // 发送成功
                progressBar.setVisibility(View.INVISIBLE);
                if (progressText != null) {
                    progressText.setVisibility(View.INVISIBLE);
                }
                statusIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
