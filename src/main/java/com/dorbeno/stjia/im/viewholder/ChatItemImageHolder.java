/*
 * Shows an image chat message inside the chat bubble and opens a full-screen browser when it is
 * tapped. initView inflates the image view into the inherited content layout and picks a left or
 * right bubble background. bindData then loads the avatar and the picture through the shared
 * Picasso instance from ImageLoader. Both the tap handler and bindData prefer the message's local
 * file path over its remote URL, so a picture that exists on disk is shown from there.
 */
package com.dorbeno.stjia.im.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.im.activity.ImageBrowserActivity;
import com.dorbeno.stjia.im.utils.Constants;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.T;
import com.squareup.picasso.Transformation;

import java.util.Map;

public class ChatItemImageHolder extends ChatItemHolder {
    protected ImageView contentView;
    /**
     * Largest allowed length in pixels for the longer side of a shown image, converted from 150
     * dp.
     */
    private float fixSize;
    private float minSize;
    private Context mContext;

    public ChatItemImageHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
        mContext = context;
        fixSize = AndroidUtils.dip2Px(150);
        minSize = AndroidUtils.dip2Px(50);
    }

    @Override
    public void initView() {
        super.initView();
        conventLayout.addView(View.inflate(getContext(), R.layout.chat_item_image_layout, null));
        contentView = (ImageView) itemView.findViewById(R.id.chat_item_image_view);
        if (isLeft) {
            contentView.setBackgroundResource(R.drawable.chat_left_qp);
        } else {
            contentView.setBackgroundResource(R.drawable.chat_right_qp);
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the inherited message, so a tap only works once an image message has been
                // bound; any other message type throws ClassCastException here.
                AVIMImageMessage img = (AVIMImageMessage) message;
                String url;
                if (!TextUtils.isEmpty(img.getLocalFilePath())) {
                    url = "file://" + img.getLocalFilePath();
                } else {
                    url = img.getFileUrl();
                }
                Intent intent = new Intent(getContext(), ImageBrowserActivity.class);
                intent.putExtra(Constants.IMAGE_URL, url);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void bindData(Object o) {
        super.bindData(o);
        // Resets to the placeholder first, so a recycled holder does not keep showing the previous
        // message's picture while the new one loads.
        contentView.setImageResource(R.mipmap.im_place_holder);
        AVIMMessage message = (AVIMMessage) o;
        if (message instanceof AVIMImageMessage) {
            AVIMImageMessage image = (AVIMImageMessage) message;
            String url = image.getLocalFilePath();
            Map<String, Object> map = image.getAttrs();
            image.getFrom();
            String avatar = "";
            if (null != map) {
                // A sender matching the senderUserId attribute picks senderAvatarUrl, otherwise
                // receiverAvatarUrl; with no attributes the avatar stays empty and loadAvatar
                // shows its default picture.
                boolean isMe = TextUtils.equals(message.getFrom(), (String) map.get("senderUserId"));
                if (isMe) {
                    avatar = (String) map.get("senderAvatarUrl");
                } else {
                    avatar = (String) map.get("receiverAvatarUrl");
                }
            }
            ImageLoader.loadAvatar(getContext(), avatar, avatarView);
            // Scales the bitmap so its longer side equals fixSize, keeping the aspect ratio.
            // Wider-than-tall images use the width branch; square and portrait images use the
            // height branch.
            Transformation desiredWidth = new Transformation() {
                @Override
                public Bitmap transform(Bitmap source) {
                    T.i("source.getHeight()=" + source.getHeight() + ",source.getWidth()=" + source.getWidth() + ",targetWidth=" + fixSize);
                    // A zero width would give an infinite or undefined aspect ratio, so such a
                    // bitmap is passed through untouched.
                    if (source.getWidth() == 0) {
                        return source;
                    }
                    //如果图片小于设置的宽度，则返回原图
                    if (source.getWidth() > source.getHeight()) {
                        if (source.getWidth() < fixSize) {
                            return source;
                        } else {
                            //如果图片大小大于等于设置的宽度，则按照设置的宽度比例来缩放
                            double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                            int targetHeight = (int) (fixSize * aspectRatio);
                            if (targetHeight != 0 && fixSize != 0) {
                                Bitmap result = Bitmap.createScaledBitmap(source, (int) fixSize, targetHeight, false);
                                // Picasso expects a transform to recycle the source whenever it
                                // returns a different bitmap.
                                if (result != source) {
                                    // Same bitmap is returned if sizes are the same
                                    source.recycle();
                                }
                                source = result;
                            }
                        }
                    } else {
                        if (source.getHeight() < fixSize) {
                            return source;
                        } else {
                            //如果图片大小大于等于设置的宽度，则按照设置的宽度比例来缩放
                            double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                            int targetWidth = (int) (fixSize / aspectRatio);
                            // A very tall, narrow image can round its new width down to 0, which
                            // createScaledBitmap rejects, so the source is kept then.
                            if (targetWidth != 0 && fixSize != 0) {
                                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, (int) fixSize, false);
                                if (result != source) {
                                    // Same bitmap is returned if sizes are the same
                                    source.recycle();
                                }
                                source = result;
                            }
                        }
                    }
                    return source;
                }

                @Override
                public String key() {
                    // Picasso puts this key into the cache key of the transformed result; every
                    // instance returns the same string because they all apply the same rule.
                    return "transformation" + " desiredWidth";
                }
            };

            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getPicasso(mContext)
                        .load("file://" + url)
                        .placeholder(R.mipmap.im_place_holder)
                        .transform(desiredWidth)
                        .into(contentView);
            } else {
                ImageLoader.getPicasso(mContext)
                        .load(image.getFileUrl())
                        .placeholder(R.mipmap.im_place_holder)
                        .transform(desiredWidth)
                        .into(contentView);
            }
        }
    }
}
