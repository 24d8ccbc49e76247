/*
 * Declares an IOCommand for image work, together with its callback contract and the ImageInfo
 * records it carries. DownloadCallback extends CommandCallback with one success method and one
 * failure method, each receiving a message and the list of ImageInfo handled. ImageInfo is a type
 * nested in an interface, so it is implicitly public and static; it holds a type, a source url and
 * a file path.
 */
package com.cytavel.moments.command;

import com.cytavel.corebundle.net.command.api.CommandCallback;
import com.cytavel.corebundle.net.command.api.IOCommand;

import java.util.ArrayList;

import lombok.Data;

public interface ImageCommand extends IOCommand {

    interface DownloadCallback extends CommandCallback {
        /**
         * 所有图片都已保存
         */
        void onDownloadSuccess(String baseMessage, ArrayList<ImageInfo> fileInfoList);

        /**
         * 有图片保存失败
         */
        void onDownloadFailed(String baseMessage, ArrayList<ImageInfo> fileInfoList);
    }

    @Data
    class ImageInfo {
        private String type;
        private String url;
        private String filePath;

        public String getType() {
            return type;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }


        @Override
        public String toString() {
            return "GlideImageCommand.ImageInfo(type=" + this.type + ", url=" + this.url + ", filePath=" + this.filePath + ")";
        }

        public boolean canEqual(Object other) {
            return other instanceof ImageInfo;
        }

        /**
         * All three fields must match, and a null matches only null; canEqual on the other side
         * lets a subclass refuse.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof ImageInfo)) return false;
            ImageInfo other = (ImageInfo) o;
            if (!other.canEqual(this)) return false;
            String this$type = this.getType();
            String other$type = other.getType();
            if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
            String this$url = this.getUrl();
            String other$url = other.getUrl();
            if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
            String this$filePath = this.getFilePath();
            String other$filePath = other.getFilePath();
            if (this$filePath == null ? other$filePath != null : !this$filePath.equals(other$filePath)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            String $type = this.getType();
            result = result * PRIME + ($type == null ? 0 : $type.hashCode());
            String $url = this.getUrl();
            result = result * PRIME + ($url == null ? 0 : $url.hashCode());
            String $filePath = this.getFilePath();
            result = result * PRIME + ($filePath == null ? 0 : $filePath.hashCode());
            return result;
        }
    }
}
