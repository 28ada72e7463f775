// Stand-in for LeanCloud IM's file message base (image and audio messages): the file is not
// uploaded; its URL is the file:// URL of the local file, which every client of the in-process bus
// can load. The local path is known to the sender's own message object only.
package com.avos.avoscloud.im.v2.messages;

import android.net.Uri;

import com.avos.avoscloud.im.v2.AVIMMessageField;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

public class AVIMFileMessage extends AVIMTypedMessage {
    private String localFilePath;
    @AVIMMessageField(name = "_lcfile")
    private String fileUrl;
    @AVIMMessageField(name = "_lcattrs")
    private Map<String, Object> attrs;

    public AVIMFileMessage() {
    }

    public AVIMFileMessage(String localPath) throws IOException {
        File file = new File(localPath);
        if (!file.isFile()) {
            throw new FileNotFoundException(localPath);
        }
        localFilePath = file.getAbsolutePath();
        fileUrl = Uri.fromFile(file).toString();
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }
}
