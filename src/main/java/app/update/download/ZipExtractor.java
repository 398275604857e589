/*
 * Extracts every entry of a zip file into a target directory, creating that directory first. Each
 * entry is checked with isInsideDir before anything is written. The first entry that resolves
 * outside the target stops the whole extraction with an IOException, leaving earlier entries on
 * disk.
 */
package app.update.download;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {

  public static String extract(String filename, String currentDir)
      throws Exception {

    // 获取要解压缩的文件名
    File myFile = new File(filename);
    // Returns "-1" for a missing file; on success the target directory is returned.
    if (!(myFile.exists())) {
      return "-1";
    }

    FileInputStream fis = new FileInputStream(myFile);
    ZipInputStream zipFile = new ZipInputStream(fis);

    FileOutputStream fos1 = null;
    BufferedOutputStream dest = null;
    ZipEntry entry;

    // 生成此资源文件的解压缩到的目录
    File F = new File(currentDir);
    F.mkdirs();

    // 循环对压缩包里的每一个文件进行解压
    while ((entry = zipFile.getNextEntry()) != null) {

      if (!isInsideDir(currentDir, entry.getName())) {
        zipFile.close();
        fis.close();
        throw new IOException("Zip entry outside target directory: " + entry.getName());
      }

      // Directory entries are created with their parents; failing to create one aborts with an
      // IOException.
      if (entry.isDirectory()) {
        File dir = new File(currentDir, entry.getName());

        if (!dir.exists() && !dir.mkdirs()) {
          zipFile.close();
          fis.close();
          throw new IOException("Cannot create directory: " + dir);
        }
        zipFile.closeEntry();
      }

      // 如果是文件，就先创建一个文件，然后用io流把内容copy过去
      if (!entry.isDirectory()) {

        // File entries are copied in 1 KB chunks, overwriting any existing file of the same name.
        File entryFile = new File(currentDir, entry.getName());
        fos1 = new FileOutputStream(entryFile);

        dest = new BufferedOutputStream(fos1);
        int count;
        byte data[] = new byte[1024];
        // 读写文件
        while ((count = zipFile.read(data)) != -1) {
          dest.write(data, 0, count);
        }
        dest.close();
        fos1.close();
        zipFile.closeEntry();
      }
    }

    fis.close();
    zipFile.close();
    return currentDir;
  }

  /**
   * Compares canonical paths, so ".." and symbolic links are resolved first. With base /data/x,
   * entry ../y resolves to /data/y and is rejected.
   */
  private static boolean isInsideDir(String baseDir, String entryName) throws IOException {
    String base = new File(baseDir).getCanonicalPath();
    String target = new File(baseDir, entryName).getCanonicalPath();
    // Appending the separator stops a sibling such as /data/xy from passing as inside /data/x. An
    // entry that resolves to the base itself is accepted.
    return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
  }
}
