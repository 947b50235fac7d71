package com.ralletix.vidplayer.pro;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

/**
 * ContentProvider over the three tables in db_watch_video; each table has a whole-table URI and a
 * URI that ends in a numeric id.
 */
public class AppClass_MyProvider extends ContentProvider {

    public static final int ALL_FAVORITE = 1;
    public static final int SINGLE_FAVORITE = 2;
    public static final int ALL_PLAYLIST = 3;
    public static final int SINGLE_PLAYLIST = 4;
    public static final int ALL_LAST_VIEW = 5;
    public static final int SINGLE_LAST_VIEW = 6;
    public static final String AUTHORITY = "com.ralletix.vidplayer.pro.authorities_my_provider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/");
    public static final Uri PLAYLIST_URI = Uri.parse("content://" + AUTHORITY + "/" + "table_playlist");
    public static final Uri FAVORITE_URI = Uri.parse("content://" + AUTHORITY + "/" + "table_favorite");
    public static final Uri LAST_VIEW_URI = Uri.parse("content://" + AUTHORITY + "/" + "table_last_view");
    /**
     * The "/#" patterns match only a numeric last segment, so the id appended to SQL in the
     * single-row cases is always digits.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        //Table Favorite
        uriMatcher.addURI(AUTHORITY, "table_favorite", ALL_FAVORITE);
        uriMatcher.addURI(AUTHORITY, "table_favorite" + "/#", SINGLE_FAVORITE);

        //Table Playlist
        uriMatcher.addURI(AUTHORITY, "table_playlist", ALL_PLAYLIST);
        uriMatcher.addURI(AUTHORITY, "table_playlist" + "/#", SINGLE_PLAYLIST);

        //Table Last View
        uriMatcher.addURI(AUTHORITY, "table_last_view", ALL_LAST_VIEW);
        uriMatcher.addURI(AUTHORITY, "table_last_view" + "/#", SINGLE_LAST_VIEW);
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case ALL_FAVORITE:
                // mime type for all favorites:
                return "vnd.android.cursor.dir/vnd.endcodedev.all_favorite";
            case SINGLE_FAVORITE:
                // mime type for a single favorite:
                return "vnd.android.cursor.item/vnd.endcodedev.single_favorite";
            case ALL_PLAYLIST:
                // mime type for all playlists:
                return "vnd.android.cursor.dir/vnd.endcodedev.all_playlist";
            case SINGLE_PLAYLIST:
                // mime type for a single playlist:
                return "vnd.android.cursor.item/vnd.endcodedev.single_playlist";
            case ALL_LAST_VIEW:
                // mime type for all last viewed entries:
                return "vnd.android.cursor.dir/vnd.endcodedev.all_last_view";
            case SINGLE_LAST_VIEW:
                // mime type for a single last viewed entry:
                return "vnd.android.cursor.item/vnd.endcodedev.single_last_view";
            default:
                // no support for any other URI:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db;
        int rowsDeleted;
        String id;
        String TABLE_NAME = "";
        // The column the single-row id is matched against changes with the table: track_id for
        // favorite and last view, _id for playlist.
        switch (uriMatcher.match(uri)) {
            //--------------delete all element of favorite table
            case ALL_FAVORITE:
                TABLE_NAME = "table_favorite";
                break;
            //--------------delete single element of favorite table
            case SINGLE_FAVORITE:
                TABLE_NAME = "table_favorite";

                id = uri.getLastPathSegment(); //Dato por el usuario
                // A caller's selection is kept and ANDed with the id clause, so both must hold for
                // a row to be deleted.
                if (TextUtils.isEmpty(selection)) {
                    selection = "track_id" + " = " + id;
                } else {
                    selection = selection + " AND " + "track_id" + " = "
                            + id;
                }
                break;
            //--------------delete all element of playlist table
            case ALL_PLAYLIST:
                TABLE_NAME = "table_playlist";
                break;
            //--------------delete single element of playlist table
            case SINGLE_PLAYLIST:
                TABLE_NAME = "table_playlist";

                id = uri.getLastPathSegment(); //Dato por el usuario
                if (TextUtils.isEmpty(selection)) {
                    selection = "_id" + " = " + id;
                } else {
                    selection = selection + " AND " + "_id" + " = "
                            + id;
                }
                break;
            //--------------delete all element of last view table
            case ALL_LAST_VIEW:
                TABLE_NAME = "table_last_view";
                break;
            //--------------delete single element of last view table
            case SINGLE_LAST_VIEW:
                TABLE_NAME = "table_last_view";

                id = uri.getLastPathSegment(); //Dato por el usuario
                if (TextUtils.isEmpty(selection)) {
                    selection = "track_id" + " = " + id;
                } else {
                    selection = selection + " AND " + "track_id" + " = "
                            + id;
                }
                break;
            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        // -----Obtenemos una instancia de la base de datos
        db = dbHelper.getWritableDatabase();
        // Borramos.
        rowsDeleted = db.delete(TABLE_NAME, selection, selectionArgs);
        // Notificamos del cambio en la URI.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    private DatabaseHelper dbHelper;

    @Override
    public boolean onCreate() {

        Log.d("AppProvider", "on create DB");
        dbHelper = new DatabaseHelper(getContext());

        // dbHelper was just created with new and so is never null, which makes this always true.
        return dbHelper != null;
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {

        if (values == null) {
            throw new NullPointerException();
        }

        // Opens the database. Can be a long running operation.
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
        int type = uriMatcher.match(uri);

        String TABLE = null;

        // For inserts the single and whole-table URIs map to the same table, and any id in the URI
        // is ignored.
        switch (type) {
            case ALL_FAVORITE:
                TABLE = "table_favorite";
                break;
            case SINGLE_FAVORITE:
                TABLE = "table_favorite";
                break;
            case ALL_PLAYLIST:
                TABLE = "table_playlist";
                break;
            case SINGLE_PLAYLIST:
                TABLE = "table_playlist";
                break;
            case ALL_LAST_VIEW:
                TABLE = "table_last_view";
                break;
            case SINGLE_LAST_VIEW:
                TABLE = "table_last_view";
                break;
            default:
                throw new IllegalArgumentException("Invalid Uri: " + uri);
        }
        // Perform the insert and return the Uri
        long rowId = sqlDB.insert(TABLE, null, values);
        // If the insert succeeded, the row ID exists.
        if (rowId > 0) {
            // Creates a URI with the new row ID appended to its table's URI.
            Uri dataUri = ContentUris.withAppendedId(Uri.withAppendedPath(CONTENT_URI, TABLE), rowId);

            // Notifies ContentResolver that the data has changed. Notifica al ContentResolver de que los datos han cambiado
            getContext().getContentResolver().notifyChange(uri, null);
            Log.i("AppProvider", "INSERTED");
            return dataUri;
        }

        Log.i("AppProvider", "NOT INSERTED");
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // -----Constructor de queries de SQLite
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // -----Posible cursor a devolver
        Cursor c;
        // Find the table based on the URI pattern & add the appropriate WHERE clause.
        String TABLE = null;
        switch (uriMatcher.match(uri)) {
            //--------------query all element of favorite table
            case ALL_FAVORITE:
                TABLE = "table_favorite";
                break;
            //--------------query single element of favorite table
            case SINGLE_FAVORITE:
                TABLE = "table_favorite";
                // Single-row queries match on _id in every table, unlike delete and update, which
                // use track_id for favorite and last view.
                queryBuilder.appendWhere("_id =" + uri.getLastPathSegment());
                break;
            //--------------query all element of playlist table
            case ALL_PLAYLIST:
                TABLE = "table_playlist";
                break;
            //--------------query single element of playlist table
            case SINGLE_PLAYLIST:
                TABLE = "table_playlist";
                queryBuilder.appendWhere("_id =" + uri.getLastPathSegment());
                break;
            //--------------query all element of last view table
            case ALL_LAST_VIEW:
                TABLE = "table_last_view";
                break;
            //--------------query single element of last view table
            case SINGLE_LAST_VIEW:
                TABLE = "table_last_view";
                queryBuilder.appendWhere("_id =" + uri.getLastPathSegment());
                break;
            default:
                // If the URI doesn't match any of the known patterns, throw an exception.
                throw new IllegalArgumentException("Invalid Uri: " + uri);
        }
        // Log.i throws on a null message, which can only arise here if TABLE is null, and every
        // case sets it.
        Log.i("query", TABLE);
        if (selection != null && selectionArgs != null) {
            Log.i("query", selection);
            Log.i("query", Arrays.toString(selectionArgs));
        }
        queryBuilder.setTables(TABLE);
        c = queryBuilder.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
        // Tell the Cursor what URI to watch, so it knows when its source data changes le dice al cursor cuales son los cambios URI para que conozca cualdo la fuente de datos cambia 
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // --Numero de filas afectadas
        int affectedRows;
        // --Id a actualizar --> Dato del usuario
        String id;
        // The default table is favorite, so ALL_FAVORITE needs no assignment in the switch.
        String TABLE_NAME = "table_favorite";
        switch (uriMatcher.match(uri)) {
            //---------------Favorite table------------------------
            case ALL_FAVORITE:

                break;
            case SINGLE_FAVORITE:
                //--Obtenemos el ultimo segmento de la uri
                id = uri.getLastPathSegment(); //Dato por el usuario
                if (TextUtils.isEmpty(selection)) {
                    selection = "track_id" + " = "
                            + id;
                } else {
                    selection = selection + " AND "
                            + "track_id" + " = " + id;
                }
                break;
            //---------------Playlist table------------------------
            case ALL_PLAYLIST:
                TABLE_NAME = "table_playlist";
                break;
            case SINGLE_PLAYLIST:
                TABLE_NAME = "table_playlist";
                //--Obtenemos el ultimo segmento de la uri
                id = uri.getLastPathSegment(); //Dato por el usuario
                if (TextUtils.isEmpty(selection)) {
                    // Single-playlist updates match the playlist's _id, as its delete does.
                    selection = "_id" + " = "
                            + id;
                } else {
                    selection = selection + " AND "
                            + "_id" + " = " + id;
                }
                break;
            //---------------LastView table------------------------
            case ALL_LAST_VIEW:
                TABLE_NAME = "table_last_view";
                break;
            case SINGLE_LAST_VIEW:
                TABLE_NAME = "table_last_view";
                //--Obtenemos el ultimo segmento de la uri
                id = uri.getLastPathSegment(); //Dato por el usuario
                if (TextUtils.isEmpty(selection)) {
                    // The leading space in " _id" does not change the SQL.
                    selection = " _id" + " = "
                            + id;
                } else {
                    selection = selection + " AND "
                            + "_id" + " = " + id;
                }
                break;
            //---------------Wrong URI------------------------
            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        //--Cogemos una instancia de la BBDD a traves del dbHelper.
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
        //--Y ahora realizamos el update.
        affectedRows = sqlDB.update(TABLE_NAME, // Nombre de la tabla
                values,            // Valores a actualizar                                  
                selection,         // Valores de la seleccion where
                selectionArgs);    // Argumentos para la seleccion "where"
        //Notificamos del cambio en la uri.
        getContext().getContentResolver().notifyChange(uri, null);
        return affectedRows;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        public static final String DATABASE_NAME = "db_watch_video";
        public static final int DATABASE_VERSION = 1;

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL("CREATE TABLE IF NOT EXISTS table_favorite ( _id INTEGER PRIMARY KEY AUTOINCREMENT, position_video INTEGER DEFAULT 0, position_playlist INTEGER DEFAULT 0, other VARCHAR, playlist_name VARCHAR, type VARCHAR, channel_id VARCHAR, channel_title VARCHAR, track_id VARCHAR, track_name VARCHAR, track_duration VARCHAR, stream VARCHAR, artwork VARCHAR, publishedAt VARCHAR, date_added DATETIME DEFAULT CURRENT_TIMESTAMP);");
            // UNIQUE on playlist_name makes a second playlist with the same name fail to insert.
            db.execSQL("CREATE TABLE IF NOT EXISTS table_playlist ( _id INTEGER PRIMARY KEY AUTOINCREMENT,playlist_name VARCHAR UNIQUE);");
            db.execSQL("CREATE TABLE IF NOT EXISTS table_last_view ( _id INTEGER PRIMARY KEY AUTOINCREMENT, other VARCHAR, track_id VARCHAR, date_added DATETIME DEFAULT CURRENT_TIMESTAMP);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("AppProvider", "on upgrade table");
            // The upgrade only runs the CREATE IF NOT EXISTS statements again; existing tables
            // keep their old columns.
            onCreate(db);
        }
    }
}
