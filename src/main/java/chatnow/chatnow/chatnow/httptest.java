package chatnow.chatnow.chatnow;

import android.os.AsyncTask;

import org.json.JSONObject;

public class httptest extends AsyncTask<String[] ,Integer[],JSONObject> {
private HttpClientcon test=null;
private String url;
 public httptest(String url){
     this.url=url;
 }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        test=new HttpClientcon(url);


    }

    @Override
    protected JSONObject doInBackground(String[] ... values) {

          JSONObject obj=test.httppost(values[0], values[1]);
        return obj;
    }

    @Override
    protected void onPostExecute(JSONObject s) {
        super.onPostExecute(s);

    }

    public String getUrl() {
        return url;
    }

    public HttpClientcon getTest() {
        return test;
    }

}
