/*
 * Two FileSign entries, IMAGE and FILE, alongside two String keys. FileSign is Parcelable,
 * carrying three strings and the int expiresAt.
 */
package cn.lannenia.favo.ucloud;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UploadFileSign {
    /**
     * Plain String constants; no code shown here reads them.
     */
    public static final String IMAGE_SIGN = "upload_image_sign";
    public static final String FILE_SIGN = "upload_file_sign";

    public FileSign IMAGE;
    public FileSign FILE;

    public static class FileSign implements Parcelable {
        public String authorization; // 令牌
        public String date; // 时间戳
        public String host; // 请求地址
        public int expiresAt;

        /**
         * Read order must match writeToParcel: authorization, date and host, then expiresAt.
         */
        public FileSign(Parcel in) {
            authorization = in.readString();
            date = in.readString();
            host = in.readString();

            expiresAt = in.readInt();

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(authorization);
            dest.writeString(date);
            dest.writeString(host);
            dest.writeInt(expiresAt);
        }

        /**
         * Used by the Android Parcel machinery to rebuild FileSign instances and arrays.
         */
        public static final Creator<FileSign> CREATOR = new Creator<FileSign>() {
            @Override
            public FileSign createFromParcel(Parcel in) {
                return new FileSign(in);
            }

            @Override
            public FileSign[] newArray(int size) {
                return new FileSign[size];
            }
        };
    }
}
