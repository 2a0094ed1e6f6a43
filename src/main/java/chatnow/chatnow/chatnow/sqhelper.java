/*
 * Creates and upgrades the local SQLite database "users", which holds two tables: users (name,
 * password, login state, server user id, email) and regkey (one registration-key column). Both
 * tables are created with IF NOT EXISTS, so running the create step again is harmless. The static
 * getters expose the table and column names so other classes can build their queries against the
 * same schema.
 */
package chatnow.chatnow.chatnow;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class sqhelper extends SQLiteOpenHelper {
	private static final String databasename="users";
	private static final String Tablename="users";
	private static final String id = "_id";
	private static final String user_name = "user";
	private static final String password = "password";
	private static final String login_or_not = "login";

	private static final String userid="userid";
	private  static final String email="email";
	private static final String regkey="regkey";
	/**
	 * Raising this number makes onUpgrade run on devices that already have the database, which
	 * drops both tables and everything stored in them.
	 */
	private static final int ver=1;
	private Context context;
	//The class counstractor var(database name, the database var, the database version(start from 1 and up to get update the database)) 
	public sqhelper(Context context) {
		super(context, databasename, null, ver);
		this.context = context;
	}
	private static final String DATABASE_CREATE = "create table if not exists "+Tablename+"( "
			+id+" integer primary key autoincrement,"
			+user_name+" varchar (40),"
			+password+" varchar(255),"
			+login_or_not+" varchar(255),"
			+userid+" varchar(255),"
			+email+" varchar(255));";
	/**
	 * The table name is the literal "regkey", the same text as the column constant below.
	 */
	private static final String DATABASE_CREATE_SEC = "create table if not exists "+"regkey"+"( "
			+id+" integer primary key autoincrement,"
			+regkey+" varchar (255));";

	@Override
	public void onCreate(SQLiteDatabase db) {
		try{
			db.execSQL(DATABASE_CREATE);
			db.execSQL(DATABASE_CREATE_SEC);

		}catch(SQLException e){
			e.printStackTrace();
		}
	}
	/**
	 * Trace: users is dropped, onCreate recreates users and skips regkey since it still exists;
	 * regkey is then dropped and the second onCreate recreates only regkey. Any SQL error in
	 * either step is silently swallowed.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try{
			db.execSQL("DROP TABLE IF EXISTS "+Tablename);
			onCreate(db);
		}catch(SQLException e){}
		try{
			db.execSQL("DROP TABLE IF EXISTS "+"regkey");
			onCreate(db);
		}catch(SQLException e){}

	}
	public static String getTablename() {
		return Tablename;
	}
	/**
	 * Returns only the users table statement; the regkey table statement is not exposed.
	 */
	public static String getDatabaseCreate() {
		return DATABASE_CREATE;
	}
	public static String getDatabasename() {
		return databasename;
	}

	public static String getPassword() {
		return password;
	}
	public static String getId() {
		return id;
	}
	public static String getLogin() {
		return login_or_not;
	}
	public static int getVer() {
		return ver;
	}
	public static String getUser() {
		return user_name;
	}
	public static String getUserid() {
		return userid;
	}
	public static String getRegkey() {
		return regkey;
	}
	public static String getEmail() {
		return email;
	}
}
