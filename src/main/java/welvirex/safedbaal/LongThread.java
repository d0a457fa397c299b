package welvirex.safedbaal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runnable that fetches one file by id into app-private storage and reports the outcome to a
 * Handler; the message "what" is the thread number, and obj is a text starting "Thread Completed"
 * or "Thread Failed".
 */
public class LongThread implements Runnable
{
    private String TAG = "AM_LongThread";
    private int threadNo;
    private Handler handler;
    private String fileId;
    private Utils utils;

    private Activity activity;


    public LongThread()
    {
    }

    public LongThread(int threadNo, String fileId, Handler handler, Activity activity)
    {
        this.threadNo = threadNo;
        this.handler = handler;
        this.fileId = fileId;
        this.activity = activity;
        // Utils is built from the activity here, so the activity must not be null.
        utils = new Utils(activity);
    }


    public void run()
    {
        Log.i(TAG, "Starting Thread : " + threadNo);
        boolean isThreadSuccess = false;

        //the main activity thread always downloads a fresh copy of the file;
        //other threads download only when the file is not available yet
        if (threadNo == Utils.MAIN_ACT_THREAD)
        {
            isThreadSuccess = false;
        } else
        {
            // For any thread but the main one, an existing file counts as success and no download
            // happens.
            isThreadSuccess = utils.isFileAvailable(fileId);
        }

        if (isThreadSuccess)
        {
            sendMessage(threadNo, "Thread Completed " + fileId);
        } else
        {
            // A non-null result is the stored file's id.
            String storedId = downloadFile(fileId);

            if (storedId != null)
            {
                sendMessage(threadNo, "Thread Completed " + storedId);
            } else
            {
                sendMessage(threadNo, "Thread Failed " + fileId);
            }
        }
        Log.i(TAG, "Thread Completed " + threadNo);
    }

    public void sendMessage(int what, String text)
    {
        // The message goes to the handler's looper, so the receiver runs there, not on this worker
        // thread.
        Message message = handler.obtainMessage(what, text);
        message.sendToTarget();
    }

    private String downloadFile(String fileId)
    {
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        File file = null;

        try
        {
            // The id is appended to the file host's URL, which the system property
            // welvirex.safedbaal.fileHost sets; the default URL ends in a literal "1", so callers
            // pass the id without that character.
            String url = System.getProperty("welvirex.safedbaal.fileHost", "https://drive.google.com/uc?id=1") + fileId;
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            is = conn.getInputStream();

            // Once a response stream is open, the file is created; a failed download removes it.
            if(is != null) {
                // write downloaded data to file
                ContextWrapper cw = new ContextWrapper(activity.getApplicationContext());
                // app-private "imageDir" directory, created if missing
                File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                // file is named after the file id
                file = new File(directory, fileId);
                // Opening the stream truncates any earlier copy.
                os = new FileOutputStream(file);

                byte[] buffer = new byte[1024];
                int readByte = -1;
                while (-1 != (readByte = is.read(buffer))) {
                    os.write(buffer, 0, readByte);
                }
            }
        }

        catch(Exception e) {
            e.printStackTrace();
            // A download that breaks partway leaves no partial file, and counts as failed.
            if (file != null) {
                file.delete();
                file = null;
            }
        } finally {
            if (conn != null) {
                // Disconnect runs before the streams close; an IOException from closing the input
                // stream skips closing the output stream.
                conn.disconnect();
            }
            try {
                if(is!=null)
                    is.close();
                if(os!=null)
                    os.close();
            } catch (IOException ioe) {
                Log.e(TAG, "Error in when close the inputstream."+ioe);
            }
        }

        // Success means that the response was read to its end and written to the file.
        if (file != null) {
            return fileId;
        } else {
            return null;
        }
    }

}
