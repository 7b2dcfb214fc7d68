/*
 * Value naming a local file and the bucket and object key it should be stored under. Only the file
 * is required; the bucket and key may be null. Equality and hashing cover all three fields with
 * null-aware comparison.
 */
package app.oss.client;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class UploadFile {
    public final String bucket;
    public final File file;
    public final String objectKey;

    public UploadFile(File file, String bucket, String objectKey) {
        Intrinsics.checkNotNullParameter(file, "file");
        this.file = file;
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    public final String getBucket() {
        return this.bucket;
    }

    public final File getFile() {
        return this.file;
    }

    public final String getObjectKey() {
        return this.objectKey;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UploadFile) {
                UploadFile uploadFile = (UploadFile) obj;
                if (Intrinsics.areEqual(this.file, uploadFile.file) && Intrinsics.areEqual(this.bucket, uploadFile.bucket) && Intrinsics.areEqual(this.objectKey, uploadFile.objectKey)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        File file = this.file;
        // Example: with bucket and objectKey both null, the hash is file.hashCode() times 961,
        // because each later step multiplies by 31 and adds 0.
        int hashCode = (file != null ? file.hashCode() : 0) * 31;
        String bucket = this.bucket;
        int hashCode2 = (hashCode + (bucket != null ? bucket.hashCode() : 0)) * 31;
        String objectKey = this.objectKey;
        return hashCode2 + (objectKey != null ? objectKey.hashCode() : 0);
    }

    public String toString() {
        // The key is printed under the label objKey, not objectKey.
        return "UploadFile(file=" + this.file + ", bucket=" + this.bucket + ", objKey=" + this.objectKey + ")";
    }
}
