/*
 * Runs one HTTP POST off the main thread. onPreExecute builds an HttpClientcon for the URL,
 * doInBackground posts the first two String arrays as keys and values, and the JSONObject result
 * reaches onPostExecute for subclasses such as thisconn.
 */
package chatnow.chatnow.chatnow;

import android.os.AsyncTask;

import org.json.JSONObject;

public class httptest extends AsyncTask<String[] ,Integer[],JSONObject> {
private HttpClientcon client=null;
private String url;
 public httptest(String url){
     this.url=url;
 }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        client=new HttpClientcon(url);


    }

    @Override
    protected JSONObject doInBackground(String[] ... values) {

        return client.httppost(values[0], values[1]);
    }

    @Override
    protected void onPostExecute(JSONObject s) {
        super.onPostExecute(s);

    }

    public String getUrl() {
        return url;
    }

    public HttpClientcon getClient() {
        return client;
    }

}
