/*
 * Wraps a SQLite database from sqhelper that holds a local account table (user name, login flag,
 * password, user id, email) and a registration-key table. Every method first calls open() to fill
 * the shared sqLiteDatabase field with a writable handle; only insert and insertsec close the
 * helper afterwards. Reads take the first row, and log_out, Login and updatedata update every row
 * with no WHERE clause, so the account table is used as a single-row store.
 */
package chatnow.chatnow.chatnow;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

public class database {

    private Context context;
     private sqhelper dbHelper;
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Reused by most query methods, each of which closes it before returning; getalldata uses its
     * own cursor instead.
     */
    private Cursor cursor;
    /**
     * This order fixes the indexes used by callers: 1 is the user name, 2 the login flag, 4 the
     * user id.
     */
    private String[] columns = {sqhelper.getId(),
            sqhelper.getUser(), sqhelper.getLogin(),
            sqhelper.getPassword(), sqhelper.getUserid(),
            sqhelper.getEmail() };


    /**
     * Index 1 of a query with these columns is the stored key.
     */
    private String[] regkey = {sqhelper.getId(),sqhelper.getRegkey()};
private ListView list;
    public database(Context context) {
        this.dbHelper = new sqhelper(context);
        this.context = context;
    }

    /**
     * Exceptions are swallowed, so on failure sqLiteDatabase keeps its previous value, which is
     * null before the first success.
     */
    public void open() {
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
        } catch (Exception e) {
        }
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Returns 0 without touching the database when user_name or login is empty; otherwise returns
     * SQLiteDatabase.insert's row id, or -1 on error.
     */
    public long insert(String user_name, String password, String userid, String email, String login) {
        long id=0;
        if(user_name.isEmpty()==false&&login.isEmpty()==false){
         open();
        ContentValues initialValues = new ContentValues();
        initialValues.put(sqhelper.getUser(), user_name);

        initialValues.put(sqhelper.getPassword(), password);
        initialValues.put(sqhelper.getUserid(),userid);
        initialValues.put(sqhelper.getLogin(), login);
        initialValues.put(sqhelper.getEmail(), email);


        id = sqLiteDatabase.insert(sqhelper.getTablename(), null, initialValues);
        this.close();
    }
        return id;
    }
    public long insertsec(String regkey_input) {
        long id=0;
        if(regkey_input.isEmpty()==false){
         open();
        ContentValues initialValues = new ContentValues();
        initialValues.put(sqhelper.getRegkey(), regkey_input);

        // The table name passed is sqhelper.getRegkey(), the same name that is_regkey and
        // get_regkey query as a table.
        id = sqLiteDatabase.insert(sqhelper.getRegkey(), null, initialValues);
        this.close();
    }
        return id;
    }
    /**
     * As a side effect it deletes every stored key when one exists, so a second call returns
     * false.
     */
    public boolean is_regkey(){
        this.open();
        boolean reg=false;
        cursor = sqLiteDatabase.query(sqhelper.getRegkey(), regkey, null, null, null, null, null);
        if(cursor.getCount()>0){
            sqLiteDatabase.delete(sqhelper.getRegkey(),null ,null);
            reg=true;
        }
        cursor.close();
        return reg;
    }
    public String get_regkey(){
        this.open();
        String regkey_result=null;
        cursor = sqLiteDatabase.query(sqhelper.getRegkey(), regkey, null, null, null, null, null);
        if(cursor.getCount()>0){
            cursor.moveToFirst();
         regkey_result= cursor.getString(1);
        }
        cursor.close();
        return regkey_result;
    }
    /**
     * The cursor is left open for the caller to close. It sits on the first row when one exists
     * and before the first row when the table is empty.
     */
    public Cursor getalldata(){
        this.open();
        Cursor tempcursor;
        tempcursor=sqLiteDatabase.query(sqhelper.getTablename(),columns ,null,null,null,null,null);
        if(tempcursor.getCount()>0){
         tempcursor.moveToFirst();
        }
            return tempcursor;
    }
    public int log_out(){
        this.open();
        int update=0;
        ContentValues initialValues = new ContentValues();
        initialValues.put(sqhelper.getLogin(),"false");
        // Returns how many rows had their login flag set to "false".
        update=sqLiteDatabase.update(sqhelper.getTablename() ,initialValues ,null,null);
        return update;
    }
    public boolean Login(String email,String pass){
        this.open();
        // Email and password are bound through the ? placeholders rather than joined into the SQL
        // text.
        String selction=sqhelper.getEmail() + "= ? AND " + sqhelper.getPassword() + " = ? ";
        String[] selctionargs={email,pass};
        boolean log=false;
        cursor = sqLiteDatabase.query(sqhelper.getTablename(), columns, selction, selctionargs, null, null, null);
        if(cursor.getCount()>0){
            cursor.moveToFirst();
            ContentValues initialValues = new ContentValues();
            initialValues.put(sqhelper.getLogin(),"true");
            // A match sets the login flag to "true" on every row, not only the matching one.
            sqLiteDatabase.update(sqhelper.getTablename() ,initialValues ,null,null);
            log=true;
        }
        cursor.close();

        return log;
    }
    public boolean logged_in_or_not(){
        this.open();

        cursor = sqLiteDatabase.query(sqhelper.getTablename(), columns, null, null, null, null, null);
        if(cursor.getCount()>0){
            cursor.moveToFirst();
            // The flag is compared as text, matching the "true" and "false" strings written by
            // Login and log_out.
            if(cursor.getString(2).compareTo("true")==0){
                cursor.close();
                return true;
            }else{
                cursor.close();
                return false;
            }
        }
        cursor.close();
    return false;
    }
    public boolean user_in_phone(){
        this.open();

        cursor = sqLiteDatabase.query(sqhelper.getTablename(), columns, null, null, null, null, null);
        if(cursor.getCount()>0){
            cursor.close();
            return true;

        }else{

            cursor.close();
            return false;
        }
    }
    public void disconnect(){
        this.open();
        // After this clears the account table, user_in_phone and logged_in_or_not return false.
        sqLiteDatabase.delete(sqhelper.getTablename(),null,null);
    }
    public String getuserid(){
        String id=null;
        this.open();
        cursor = sqLiteDatabase.query(sqhelper.getTablename(), columns, null, null, null, null, null);
        if(cursor.getCount()>0){
            cursor.moveToFirst();
         id=cursor.getString(4);
        }
        cursor.close();
        return id;
    }
    public int updatedata( String user_name, String password,String email){
    this.open();
        int id=0;
    ContentValues args = new ContentValues();
        args.put(sqhelper.getUser(),user_name);
        args.put(sqhelper.getPassword(),password);
        args.put(sqhelper.getEmail(),email);
        // Always updates all rows and returns the number of rows changed.
        if(args.size()>0){
    id =sqLiteDatabase.update(sqhelper.getTablename(),args,null,null);}
       return id;
}
}
