/*
 * Runs one login exchange on the thread started by UserAccount.login. It posts the static id,
 * nickname and password, with an MD5 signature, as URL-encoded XML to serverUrl and reads the
 * whole reply. It sets loginStatus to 1 on a timeout or to 2 on any other I/O error. A reply that
 * is nine characters long after decoding and dropping its first two characters becomes the user
 * id. That id is stored in PayHelper.userId and written, with a checksum, to yayouserid.txt in two
 * places.
 */
package yayo.wechatpay;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

final class SyncTask implements Runnable {
  final UserAccount session;

  SyncTask(UserAccount session) {
    this.session = session;
  }

  @Override
  public final void run() {
    // login sets syncing before it starts this thread.
    if (!this.session.syncing) return;

    try {
      Thread.sleep(100L);
    } catch (InterruptedException e) {
      e.printStackTrace();
      return;
    }

    BufferedReader in = null;
    String response = null;
    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(this.session.serverUrl).openConnection();
      conn.setDoOutput(true);
      conn.setDoInput(true);
      conn.setRequestMethod("POST");
      conn.setReadTimeout(10000);
      conn.setConnectTimeout(10000);
      conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
      OutputStream out = conn.getOutputStream();
      String postData = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
      postData += "<yayo>";
      postData += "<UserId>" + UserAccount.userId + "</UserId>";
      postData += "<NickName>" + UserAccount.nickName + "</NickName>";
      postData += "<UserPassword>" + UserAccount.password + "</UserPassword>";
      // The signature is the MD5 hex of the URL-encoded join of id, nickname, password and a fixed
      // suffix.
      postData += "<sign>" + UserAccount.md5(URLEncoder.encode(UserAccount.userId + UserAccount.nickName + UserAccount.password + "Sample City Example Games Ltd.", "utf-8").getBytes("utf-8")) + "</sign>";
      postData += "</yayo>";
      // The whole document is encoded as one token, not as key=value pairs, so the body is plain
      // ASCII and the default charset in getBytes is enough.
      postData = URLEncoder.encode(postData, "utf-8");
      out.write(postData.getBytes());
      out.close();
      in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
      StringBuilder result = new StringBuilder();
      String line;
      // readLine drops line breaks, so a reply on several lines is joined into one string.
      while ((line = in.readLine()) != null) {
        result.append(line);
      }
      response = result.toString();
    } catch (InterruptedIOException e) {
      e.printStackTrace();
      // A read or connect timeout throws SocketTimeoutException, which is an
      // InterruptedIOException. It has to be caught before IOException.
      this.session.loginStatus = 1;
    } catch (IOException e) {
      e.printStackTrace();
      // Any other network or HTTP failure gives status 2.
      this.session.loginStatus = 2;
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      // This runs in finally, so syncing is cleared on success and on failure.
      this.session.syncing = false;
    }
    
    // Parsing happens only when no exception set an error status.
    if ((response != null) && (this.session.loginStatus == 0)) {
    	try {
    		response = URLDecoder.decode(response, "utf-8");
        } catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
        }
    	
        // The first two characters are dropped, so an eleven-character reply "xx123456789" leaves
        // "123456789". A reply shorter than two characters becomes empty and is rejected.
        response = response.length() < 2 ? "" : response.toString().substring(2);
        response = response.toString().substring(0);
    	if (response.equals(""))
    	{
    		response = null;
    	} else if (response.length() != 9)
    	{
    		response = null;
    	} else {
            try {
            	// The id is URL-decoded a second time before it is used.
            	response = URLDecoder.decode(response, "utf-8");
            } catch (UnsupportedEncodingException e1) {
              e1.printStackTrace();
            }
            
            PayHelper.userId = response;
            
            File yayoDataFolder = null;
            
            // Nine id characters plus 32 hex digits make the 41 characters that
            // UserAccount.getUserId requires. The suffix must match the one it checks.
            String writeOut = response + UserAccount.md5((response + "Example Games Ltd.").getBytes());

            YayoGameMidlet.yayoWriteFILE_java(writeOut.getBytes(), "yayouserid.txt");
            
      	    // UserAccount.getUserId reads this copy only when YayoGameMidlet's read returns null.
      	    yayoDataFolder = new File("/sdcard/yayodata");
      	    File yayoFile = new File(yayoDataFolder, "yayouserid.txt");
    		try {
    			FileOutputStream fileStream = new FileOutputStream(yayoFile);

    		      fileStream.write(writeOut.getBytes());
    		      fileStream.close();
    		} catch (FileNotFoundException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    	}
    }
    
    // Every path ends here, so an error status set above lasts only until this run ends.
    this.session.loginStatus = 0;
  }
}
