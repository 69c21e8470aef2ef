/*
 * Holds the login credentials and the session flags shared with SyncTask. init must run before
 * login, because login uses the instance that init creates; init also makes /sdcard/yayodata for
 * the id file. login stores the credentials in static fields, marks the session as syncing and
 * starts a SyncTask thread. getUserId returns the id that SyncTask wrote, but only if its MD5
 * checksum matches.
 */
package yayo.wechatpay;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class UserAccount {
  private static UserAccount instance;
  /**
   * True from login until SyncTask's request finishes. A SyncTask started while this is false does
   * nothing.
   */
  boolean syncing = false;
  /**
   * 0 means no error, 1 a timeout and 2 another I/O error; SyncTask sets it and resets it to 0.
   */
  int loginStatus = 0;
  String serverUrl = "http://game-server.example/network.php";
  static String userId;
  static String password;
  static String nickName;

  public static void init()
  {
    instance = new UserAccount();
    
    File yayoRootFolder = new File("/sdcard/" + "yayodata");
    if (!yayoRootFolder.exists())
    {
    	yayoRootFolder = new File("/sdcard/" + "yayodata");
    	yayoRootFolder.mkdir();
    }
  }
  
  /**
   * Returns 32 lowercase hex digits, or null if MD5 is unavailable. The mask 255 makes each byte
   * unsigned, so byte -1 prints as "ff".
   */
  static String md5(byte[] data) {
    String result = null;
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(data);
      StringBuffer digest = new StringBuffer();
      for (byte b : md.digest()) {
        digest.append(String.format("%02x", b & 255));
      }
      result = digest.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * This needs init first; otherwise instance is null and setting syncing throws.
   */
  public static void login(String targetUserId, String targetPassword, String targetNickName) {
    userId = targetUserId;
    password = targetPassword;
    nickName = targetNickName;
    instance.syncing = true;
    new Thread(new SyncTask(instance)).start();
  }

  // The stored file holds the 9-character user id followed by its MD5 checksum.
  public static String getUserId() {
    // The file from YayoGameMidlet is tried first, and the /sdcard copy only when that read
    // returns null.
    String yayoFileContent = "";
    
    byte[] fileByte = YayoGameMidlet.yayoReadFILE_java("yayouserid.txt");
    if (fileByte != null)
    {
    	yayoFileContent = new String(fileByte);
	    // A copy that is present but fails this check returns null without trying the /sdcard
	    // file.
	    if ((yayoFileContent.length() == 41) &&
	    		(yayoFileContent.substring(9).equals(md5((yayoFileContent.substring(0,9) + "Example Games Ltd.").getBytes()))))
	    {
	    	return yayoFileContent.substring(0,9);
	    } else {
	        return null;
	    }
    } else {
    	File yayoDataFolder = new File("/sdcard/yayodata");
	    File yayoFile = new File(yayoDataFolder, "yayouserid.txt");
	    try {
	    	InputStream instream = new FileInputStream(yayoFile);
	    	// available() serves as the file size, and the whole file is read in one call.
	    	byte fileBuffer[] = new byte[instream.available()];
	    	instream.read(fileBuffer);
	    	instream.close();

	    	yayoFileContent = new String(fileBuffer);
		    if ((yayoFileContent.length() == 41) &&
		    		(yayoFileContent.substring(9).equals(md5((yayoFileContent.substring(0,9) + "Example Games Ltd.").getBytes()))))
		    {
		    	return yayoFileContent.substring(0,9);
		    }
	    } catch (Exception e) {
	    	// A missing or unreadable file ends in the null below.
	    	e.printStackTrace();
	    }
    }
    
    return null;
  }
}
