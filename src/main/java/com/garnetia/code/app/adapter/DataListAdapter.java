/*
 * Shows a list of DataList items, one row each, with title, URL, source, date and a Glide-loaded
 * image. Tapping the URL opens it with an ACTION_VIEW intent. Tapping the download icon calls
 * downloadPDF, which makes a "pdf" folder on external storage and starts a local AsyncTask. That
 * task streams the URL into "<title>.pdf" in the folder and then asks the system to show the file
 * as application/pdf. A ProgressDialog stays up from onPreExecute until onPostExecute.
 */
package com.garnetia.code.app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnetia.code.app.Entity.DataList;
import com.garnetia.code.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.ViewHolder> {
    /**
     * Holds the caller's list by reference; getItemCount and onBindViewHolder both read it, so the
     * caller's later changes show after a notify call.
     */
    ArrayList<DataList> arrayList;
    Context context;
    ProgressDialog mProgressDialog;

    public DataListAdapter(ArrayList<DataList> itemlist, Context context) {
        this.arrayList = itemlist;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row RecyclerView layout params while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemlayout, parent, false);

        return new ViewHolder(view);
    }


    /**
     * One field shared by all rows; each bind overwrites it, so it holds the URL of whichever item
     * was bound last, not of any particular visible row.
     */
    String st_url = "";

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the anonymous listeners below capture this row's item; each bind sets new
        // listeners, replacing those from the item this recycled holder showed before.
        final DataList dataAdapterOBJ = arrayList.get(position);
        holder.txt_Tittle.setText(dataAdapterOBJ.getTitle());
        holder.txt_Url.setText(dataAdapterOBJ.getUrl());
        holder.txt_source.setText(dataAdapterOBJ.getSource());
        st_url = dataAdapterOBJ.getUrl();

        holder.download_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pdfURL = dataAdapterOBJ.getUrl();
                String titleOfVideo = dataAdapterOBJ.getTitle();

                // The title becomes the file name, e.g. title "Intro" is saved as pdf/Intro.pdf
                // under the external storage root.
                downloadPDF(pdfURL, titleOfVideo);

            }
        });
        holder.txt_date.setText(dataAdapterOBJ.getDate());
        holder.txt_Url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(dataAdapterOBJ.getUrl()));
                context.startActivity(i);
            }
        });

        Log.e("dgdfgdfg", dataAdapterOBJ.getImage());
        // Glide.with(context) ties the image request to the lifecycle of the adapter's context.
        Glide.with(context).load(dataAdapterOBJ.getImage()).into(holder.Imgage);

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Runs on the click's thread; it builds the target file and the task here, so the task's
     * ProgressDialog is also created on that thread.
     */
    private void downloadPDF(final String pdfURL, String strTitle) {

        // Local class that captures the adapter's context; its own dialog is created when the
        // object is constructed, before execute is called.
        class DownloadFile extends AsyncTask<String, Integer, String> {
            private ProgressDialog dlg = new ProgressDialog(context);
            private File directory;
            private String fileURL;
            private String pdfname;

            public DownloadFile(File mydir, String strURL, String title) {
                this.directory = mydir;
                this.fileURL = strURL;
                this.pdfname = title;
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    Log.e("pic", " TRY * * * download file");
                    // Opening the output stream before connecting creates or truncates the local
                    // file first, so a request that then fails still leaves an empty file behind.
                    FileOutputStream f = new FileOutputStream(directory);         // CREATE LOCAL FILE
                    URL u = new URL(fileURL);
                    HttpURLConnection c = (HttpURLConnection) u.openConnection();
                    c.setRequestMethod("GET");
                    c.setDoOutput(true);
                    c.connect();

                    // HttpURLConnection throws an IOException here for HTTP error codes, which
                    // lands in the outer catch, so the task just returns null with the dialog then
                    // dismissed.
                    InputStream in = c.getInputStream();                    // ACCESS THE FILE FROM URL

                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // read returns -1 only at end of stream; each chunk is at most 1024 bytes and
                    // only len bytes of it are written.
                    while ((len = in.read(buffer)) != -1) {
                        f.write(buffer, 0, len);
                    }
                    f.flush();                                                  // FINISHING UP
                    f.close();
                    try {
                        Log.e("pic", " TRY * * * calling displayPdf");
                        // Called from doInBackground, so the viewer is launched from the worker
                        // thread after the file is closed and before onPostExecute dismisses the
                        // dialog.
                        displayPdf(pdfname);                                        // ITS READY, LET'S SEE IT
                    } catch (Exception e) {
                        Log.e("pic", " CATCH * * * calling displayPdf");
                    }
                } catch (Exception e) {

                }

                // The result is always null; onPostExecute only uses the call as a signal to close
                // the dialog.
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dlg.setMessage("Downloading File ...");
                dlg.show();
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                super.onProgressUpdate(progress);
                mProgressDialog.setProgress(progress[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Checks first so dismiss only runs while the dialog is still on screen.
                if (dlg.isShowing()) {
                    dlg.dismiss();
                }
            }

            public void displayPdf(String PdfName) {
                // TRY TO SHOW THE PDF FILE, OTHERWISE EXCEPTION
                try {
                    Log.e("pic", " TRY * * * ready to show pdf");
                    // Rebuilds the path from the name alone; it matches the file written at
                    // download time only while both use the same storage root, "pdf" folder and
                    // ".pdf" suffix, so change them together.
                    File file = new File(Environment.getExternalStorageDirectory() + "/pdf/" + PdfName + ".pdf");
                    PackageManager packageManager = context.getPackageManager();
                    Intent testIntent = new Intent(Intent.ACTION_VIEW);
                    testIntent.setType("application/pdf");
                    // The matching activities are not checked; the launch below goes ahead anyway,
                    // and a device with no PDF viewer ends in the catch block below.
                    packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                    context.startActivity(intent);
                    Log.e("pic", " TRY * * * here is the pdf");
                } catch (Exception e) {
                    Log.e("pic", " CATCH * * * show pdf file" + e.toString());
                }
            }
        }

        File folder = new File(Environment.getExternalStorageDirectory(), "pdf");
        // mkdirs returns false when the folder already exists, so its result is not checked and
        // the download proceeds either way.
        folder.mkdirs();
        new DownloadFile(new File(folder, strTitle + ".pdf"), pdfURL, strTitle).execute();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only sets values and
     * listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_Tittle, txt_Url, txt_date, txt_source;
        public ImageView Imgage, download_image;

        public ViewHolder(View itemView) {
            super(itemView);
            Imgage = itemView.findViewById(R.id.Imgage);
            download_image = itemView.findViewById(R.id.download_image);

            txt_Tittle = itemView.findViewById(R.id.txt_Tittle);
            txt_Url = itemView.findViewById(R.id.txt_Url);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_source = itemView.findViewById(R.id.txt_source);
        }
    }
}
