package com.valtetor.loveart.photo;

import android.content.Context;

import java.util.List;

/**
 * The picture grid of the feedback form: as {@link PublishPicAdapter}, with at most 3 pictures.
 */
public class PublishPic3Adapter extends PublishPicAdapter {

    public PublishPic3Adapter(Context context, List<String> pics) {
        super(context, pics, 3);
    }
}
