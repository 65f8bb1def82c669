/*
 * A singleton Observable whose publish first notifies its observers and then rebuilds two backup
 * naming values. The inputs are cached JNIProccessor values, the current day, and the device's
 * Build brand and model. The folder name joins the non-empty parts with underscores and puts the
 * capsType value and a slash in front. The file prefix is chosen from autoMode and cachedMark.
 * notifyObservers runs synchronously before the new values are set, so observers still see the
 * previous prefixes.
 */
package app.ui;

import android.os.Build;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.TimeZone;

import niska.sdk.internal.JNIProccessor;

public final class DeviceInfoPublisher extends Observable {

   public final void publish() {
      this.setChanged();
      notifyObservers();
      String autoValue = (String) JNIProccessor.autoMode.getValue();
      String detected = (String) JNIProccessor.cachedMark.getValue();
      String status = (String) JNIProccessor.cachedStatus.getValue();
      String marked = (String) JNIProccessor.cachedMark.getValue();
      String markId = (String) JNIProccessor.capsType.getValue();

      // The day stamp uses a fixed zone and the US locale, so the folder name does not change with
      // the device's own zone or locale.
      DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
      dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));

      String[] parts = new String[]{
            "app",
            dateFormat.format(new Date(System.currentTimeMillis())),
            marked,
            status,
            Build.BRAND,
            Build.MODEL};
      // Null or empty parts are dropped, so no doubled or trailing underscore appears. With marked
      // and status both empty, the result is app_<day>_<brand>_<model>.
      ArrayList nonEmptyParts = new ArrayList();
       for(int index = 0; index < parts.length; ++index) {
           String part = parts[index];
           if (part != null && part.length() != 0) {
               nonEmptyParts.add(part);
           }
       }
      String refFolder = android.text.TextUtils.join("_", nonEmptyParts);

       String[] folderParts = new String[]{
            markId,
            refFolder};
      ArrayList nonEmptyFolderParts = new ArrayList();

      for(int index = 0; index < folderParts.length; ++index) {
         String element = folderParts[index];
         if (element != null && element.length() != 0) {
            nonEmptyFolderParts.add(element);
         }
      }

      // With markId empty, the folder is just refFolder with no leading slash; otherwise it is
      // markId, a slash, then refFolder.
      String folderName = android.text.TextUtils.join("/", nonEmptyFolderParts);
       JNIProccessor.backupFolderNamePrefix.set(folderName);

      // When Intrinsics.areEqual matches autoValue with "auto", the detected mark replaces it.
      String filePrefix = wc.i_2.a(autoValue, "auto") ? detected : autoValue;
       JNIProccessor.backupFilenamePrefix.set(filePrefix);
   }

   /** publish() under the name UnitLambda calls it by. */
   public final void update() {
      publish();
   }

   public static DeviceInfoPublisher instance = null;

   /** The one publisher, created on first use. */
   public static synchronized DeviceInfoPublisher getInstance() {
      if (instance == null) {
         instance = new DeviceInfoPublisher();
      }
      return instance;
   }

}
