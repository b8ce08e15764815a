/*
 * Keeps the app's application patches, their field measurements, reason texts and two lists of
 * tracking polygons in one local SQLite database. Applications rows are inserted with an is_upload
 * of "0" and later changed in place by markPatchUploaded, updateResync, updateReCheckedForResync
 * and updatePatchForNoLand, while Measurement rows hold one JSON ModelTracking per patch. Both
 * tables identify a patch by the trio application id, patch id and area type, and the read methods
 * match them up in Java by calling isPatchExistInMeasurement, isuploaded or isMeasuredAllPatches
 * once per cursor row. A patch thus leaves the to-measure lists when a Measurement row exists for
 * it and joins the resync list once its is_upload is '1'. Many reads take columns by position, so
 * the column order in the CREATE statements is part of every such read.
 */
package org.zalrarex.os.vanhaq.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.zalrarex.os.vanhaq.config.ProjectConstants;
import org.zalrarex.os.vanhaq.rest.models.request.GisData;
import org.zalrarex.os.vanhaq.rest.models.request.ModelReSync;
import org.zalrarex.os.vanhaq.rest.models.request.ModelTracking;
import org.zalrarex.os.vanhaq.rest.models.response.Application;
import org.zalrarex.os.vanhaq.rest.models.response.Applications;
import org.zalrarex.os.vanhaq.rest.models.response.ApplicationsDB;
import org.zalrarex.os.vanhaq.rest.models.response.PatchDetail;
import org.zalrarex.os.vanhaq.rest.models.response.Reason;
import org.zalrarex.os.vanhaq.rest.models.response.ReasonText;
import org.zalrarex.os.vanhaq.utils.DateUtils;
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference;

/**
 * SQLiteOpenHelper subclass that creates and migrates the schema and holds every read and write on
 * it; callers reach all tables through one of these helpers.
 */
public class MahavanDBHelper extends SQLiteOpenHelper {


    /**
     * Table and column names shared by the CREATE, INSERT, UPDATE and SELECT strings below.
     * Renaming one changes the SQL everywhere, but reads that use cursor positions do not follow a
     * change in column order.
     */
    private static String DATABASE_NAME = "db_mahavan",
            TABLE_APPLICATIONS = "Applications",
            TABLE_MEASUREMENT = "Measurement",
            TABLE_SURVEY_POLYGONS = "SurveyPolygon",
            TABLE_REASONS = "Reasons",
            TABLE_VILLAGE_CARTOSAT = "VillageCartosat",
            COLUMN_APPLICATION_ID = "application_id",
            COLUMN_APPLICATION_DATA = "application_data",
            COLUMN_PATCH_ID = "patch_id",
            COLUMN_PATCH_DATA = "patch_data",
            COLUMN_DATE = "date",
            COLUMN_IS_UPLOAD = "is_upload",
            COLUMN_UPLOAD_DATE = "upload_date",
            COLUMN_AREA_TYPE = "area_type",
            COLUMN_ORDINAL = "ordinal",
            COLUMN_NAME_EN = "name_en",
            COLUMN_NAME_MR = "name_mr",
            COLUMN_NAME_HI = "name_hi",
            COLUMN_LAND_AVAILABLE = "lang_available",
            COLUMN_REMARK = "remark",
            COLUMN_QUERY_RAISED_ID = "queryRaisedId",
            COLUMN_IS_POLYGON_UPLOADED_BY_INDIVIDUAL = "isPolygonUploadedByIndividual",
            COLUMN_IS_RECHECKED = "isRechecked",
            COLUMN_IS_REUPLOAD = "isReUpload",
            FILE_DIR = "dbMahavan";

    /**
     * Passed to SQLiteOpenHelper; opening a database stored with a lower number runs onUpgrade
     * with that old number, and raising this needs a matching branch there.
     */
    private static int DATABASE_VERSION = 5;

    /**
     * Kept as an instance field, not a local in onCreate, because onUpgrade runs the same
     * statement for databases older than version 5. IF NOT EXISTS lets both paths run it.
     */
    String createVillageCartosatTable = "CREATE TABLE IF NOT EXISTS " + TABLE_VILLAGE_CARTOSAT + "(" + COLUMN_APPLICATION_ID + " TEXT,"
            + COLUMN_APPLICATION_DATA + " TEXT,"
            + COLUMN_DATE + " TEXT)";

    /**
     * Same three-column layout as the cartosat table; saveSurveyPolygons and getSurveyPolygons
     * depend on it.
     */
    String createSurveyPolygonTable = "CREATE TABLE IF NOT EXISTS " + TABLE_SURVEY_POLYGONS + "(" + COLUMN_APPLICATION_ID + " TEXT,"
            + COLUMN_APPLICATION_DATA + " TEXT,"
            + COLUMN_DATE + " TEXT)";

    /**
     * Read only by fetchUploadedListForResync, which uses it to load the saved user name from
     * shared preferences.
     */
    private Context mContext;

    /**
     * Builds a new helper on each call rather than reusing one, so two callers hold separate
     * helper objects for the same database file.
     */
    public static MahavanDBHelper getInstance(Context ctx) {
        return new MahavanDBHelper(ctx);
    }

    /**
     * SQLiteOpenHelper opens nothing here; the file is created or upgraded on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public MahavanDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Fresh layout of Applications by position: 0 application_id, 1 application_data, 2
        // patch_id, 3 patch_data, 4 date, 5 is_upload, 6 upload_date, 7 area_type, 8
        // lang_available, 9 remark, 10 queryRaisedId, 11 isRechecked, 12 isReUpload. isuploaded
        // reads index 5, and the fetchApplications family reads 0 to 9.
        String createApplicationsTable = "CREATE TABLE IF NOT EXISTS " + TABLE_APPLICATIONS + "(" + COLUMN_APPLICATION_ID + " TEXT," + COLUMN_APPLICATION_DATA + " TEXT,"
                + COLUMN_PATCH_ID + " TEXT," + COLUMN_PATCH_DATA + " TEXT," + COLUMN_DATE + " TEXT," + COLUMN_IS_UPLOAD + " TEXT," + COLUMN_UPLOAD_DATE + " TEXT,"
                + COLUMN_AREA_TYPE + " TEXT," + COLUMN_LAND_AVAILABLE + " TEXT," + COLUMN_REMARK + " TEXT," + COLUMN_QUERY_RAISED_ID + " INTEGER DEFAULT 0," +
                COLUMN_IS_RECHECKED + " INTEGER DEFAULT 0," + COLUMN_IS_REUPLOAD + " INTEGER DEFAULT 0" + ")";
        // Measurement positions: 0 application_id, 1 patch_id, 2 application_data, 3 date, 4
        // area_type, 5 queryRaisedId. Readers use index 2 for the JSON and index 4 for the area
        // type, which is not the same order as Applications.
        String createMeasurementTable = "CREATE TABLE IF NOT EXISTS " + TABLE_MEASUREMENT + "(" + COLUMN_APPLICATION_ID + " TEXT," + COLUMN_PATCH_ID + " TEXT,"
                + COLUMN_APPLICATION_DATA + " TEXT," + COLUMN_DATE + " TEXT,"
                + COLUMN_AREA_TYPE + " TEXT, " + COLUMN_QUERY_RAISED_ID + " INTEGER DEFAULT 0" + ")";

        // ordinal is the primary key, so adding a reason whose ordinal already exists fails the
        // insert. fetchReasonList reads these columns as 0 ordinal, 1 en, 2 hi, 3 mr.
        String createReasonsTable = "CREATE TABLE IF NOT EXISTS " + TABLE_REASONS + "(" + COLUMN_ORDINAL + " TEXT PRIMARY KEY," + COLUMN_NAME_EN + " TEXT,"
                + COLUMN_NAME_HI + " TEXT," + COLUMN_NAME_MR + " TEXT)";

        sqLiteDatabase.execSQL(createApplicationsTable);

        sqLiteDatabase.execSQL(createMeasurementTable);

        sqLiteDatabase.execSQL(createReasonsTable);

        sqLiteDatabase.execSQL(createVillageCartosatTable);

        sqLiteDatabase.execSQL(createSurveyPolygonTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Each branch adds what the versions up to its own lacked. They run in order, so an older
        // database passes through every later branch. The onCreate call at the end only creates
        // tables that are still missing, because every statement uses CREATE TABLE IF NOT EXISTS.
        // Existing tables are never altered by it.
        if (oldVersion <= 1) {
            // A version-1 database enters this branch and the two after it, picking up every later
            // column and both polygon tables in turn.
            sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_APPLICATIONS + " ADD COLUMN " + COLUMN_LAND_AVAILABLE + " TEXT;");
            sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_APPLICATIONS + " ADD COLUMN " + COLUMN_REMARK + " TEXT;");
        }
        // A version-2 or version-3 database starts here, since 2 <= 3; it skips the first branch
        // because it already has lang_available and remark.
        if (oldVersion <= 3) {
            sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_APPLICATIONS + " ADD COLUMN " + COLUMN_QUERY_RAISED_ID + " INTEGER DEFAULT 0;");
            sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_MEASUREMENT + " ADD COLUMN " + COLUMN_QUERY_RAISED_ID + " INTEGER DEFAULT 0;");

            sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_APPLICATIONS + " ADD COLUMN " + COLUMN_IS_RECHECKED + " INTEGER DEFAULT 0;");
            sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_APPLICATIONS + " ADD COLUMN " + COLUMN_IS_REUPLOAD + " INTEGER DEFAULT 0;");
        }
        // Versions up to 4 lack the two polygon tables; the shared field statements create them.
        if (oldVersion <= 4) {
            sqLiteDatabase.execSQL(createVillageCartosatTable);
            sqLiteDatabase.execSQL(createSurveyPolygonTable);
        }
        System.out.println("onUpgrade oldversion" + oldVersion + "= new db version" + newVersion);
        onCreate(sqLiteDatabase);
    }




    /**
     * Inserts one patch row with is_upload "0" and both date columns set to today. lang_available
     * and remark start as empty strings, not null. Returns the new row id, or -1 if SQLite rejects
     * the insert.
     */
    public Long addApplication(String application_id, String application_data, String patch_id, String patch_data,String area_type,int queryRaisedId) {

        ContentValues values = new ContentValues();
        values.put(COLUMN_APPLICATION_ID, application_id);
        values.put(COLUMN_APPLICATION_DATA, application_data);
        values.put(COLUMN_PATCH_ID, patch_id);
        values.put(COLUMN_PATCH_DATA, patch_data);
        values.put(COLUMN_DATE, DateUtils.getTodaysDate());
        // Stored as the text "0". Only markPatchUploaded turns it into '1', which moves the patch
        // into fetchUploadedListForResync and makes isuploaded return true.
        values.put(COLUMN_IS_UPLOAD, "0");
        values.put(COLUMN_UPLOAD_DATE, DateUtils.getTodaysDate());
        values.put(COLUMN_AREA_TYPE, area_type);

        // Blank until updatePatchForNoLand fills both fields.
        values.put(COLUMN_LAND_AVAILABLE,"");
        values.put(COLUMN_REMARK,"");

        values.put(COLUMN_QUERY_RAISED_ID,queryRaisedId);

        SQLiteDatabase db = this.getWritableDatabase();

        Long rowId = db.insert(TABLE_APPLICATIONS, null, values);
        Log.d("MahavanDBHelper", "Row Id==" + rowId.toString());
        db.close();

        return rowId;
    }

    /**
     * Adds one reason text in three languages keyed by ordinal. Because ordinal is the primary
     * key, a repeated ordinal makes insert return -1, and the first row is kept.
     */
    public Long addReason(String ordinal, String nameEn,String nameHi, String nameMr) {
        Log.d("MPVANMITRA", "Started adding" + ordinal);
        ContentValues values = new ContentValues();
        values.put(COLUMN_ORDINAL, ordinal);
        values.put(COLUMN_NAME_EN, nameEn);
        values.put(COLUMN_NAME_HI, nameHi);
        values.put(COLUMN_NAME_MR, nameMr);

        SQLiteDatabase db = this.getWritableDatabase();

        Long rowId = db.insert(TABLE_REASONS, null, values);

        Log.d("MahavanDBHelper", "Row Id==" + rowId.toString());
        db.close();

        return rowId;
    }

    /**
     * Stores the measurement JSON for one patch. Once a row exists for the same application id,
     * patch id and area type, that patch drops out of fetchApplications and appears in
     * fetchApplicationsForMeasurement.
     */
    public Long addMeasurement(String application_id, String patch_id, String application_data,String area_type,int queryRaisedId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_APPLICATION_ID, application_id);
        values.put(COLUMN_PATCH_ID, patch_id);
        values.put(COLUMN_APPLICATION_DATA, application_data);
        values.put(COLUMN_DATE, DateUtils.getTodaysDate());
        values.put(COLUMN_AREA_TYPE, area_type);

        values.put(COLUMN_QUERY_RAISED_ID,queryRaisedId);

        SQLiteDatabase db = this.getWritableDatabase();

        // Nothing prevents a second row for the same patch. Single-row readers such as
        // fetchMeasuredArea then use whichever row the cursor returns first.
        Long rowId = db.insert(TABLE_MEASUREMENT, null, values);

        Log.d("MahavanDBHelper", "Row Id==" + rowId.toString());
        db.close();

        return rowId;
    }

    /**
     * Writes every model as its own row inside one transaction, with the whole ModelTracking
     * serialized by Gson into application_data and today's date. getVillageCartosatPolygons reads
     * it back.
     */
    public void saveCartosatPolygons(ArrayList<ModelTracking> cartosatPolygonList) {
        SQLiteDatabase dbDestination = this.getWritableDatabase();
        String sql = "INSERT INTO " + TABLE_VILLAGE_CARTOSAT + " ( " + COLUMN_APPLICATION_ID + ", "+ COLUMN_APPLICATION_DATA + ", "+  COLUMN_DATE + " ) " ;
        sql += "VALUES ( ?, ?, ? )";
        // An exception anywhere in the loop skips setTransactionSuccessful, so endTransaction in
        // the finally block rolls back all rows of this batch. For example, if the third of five
        // models fails, none of the five remain.
        dbDestination.beginTransactionNonExclusive();
        SQLiteStatement stmt = dbDestination.compileStatement(sql);
        try {
            for (ModelTracking model : cartosatPolygonList) {
                // SQLiteStatement.bindString throws on a null value, so a model with a null
                // application id aborts and rolls back the batch.
                stmt.bindString(1, model.getApplicationID());
                stmt.bindString(2, new Gson().toJson(model));
                stmt.bindString(3, DateUtils.getTodaysDate());
                stmt.execute();
                // Clears the three bindings so the compiled statement can be reused for the next
                // model without compiling it again.
                stmt.clearBindings();
            }
            dbDestination.setTransactionSuccessful();
        } finally {
            stmt.close();
            dbDestination.endTransaction();
            dbDestination.close();
        }
    }

    /**
     * Same transactional batch insert as saveCartosatPolygons, into the survey polygon table, read
     * back by getSurveyPolygons.
     */
    public void saveSurveyPolygons(ArrayList<ModelTracking> surveyPolygonList) {
        SQLiteDatabase dbDestination = this.getWritableDatabase();
        String sql = "INSERT INTO " + TABLE_SURVEY_POLYGONS + " ( " + COLUMN_APPLICATION_ID + ", "+ COLUMN_APPLICATION_DATA + ", "+  COLUMN_DATE + " ) " ;
        sql += "VALUES ( ?, ?, ? )";
        dbDestination.beginTransactionNonExclusive();
        SQLiteStatement stmt = dbDestination.compileStatement(sql);
        try {
            for (ModelTracking model : surveyPolygonList) {
                stmt.bindString(1, model.getApplicationID());
                stmt.bindString(2, new Gson().toJson(model));
                stmt.bindString(3, DateUtils.getTodaysDate());
                stmt.execute();
                stmt.clearBindings();
            }
            dbDestination.setTransactionSuccessful();
        } finally {
            stmt.close();
            dbDestination.endTransaction();
            dbDestination.close();
        }
    }

    /**
     * Writes to Applications, marking the matching patch as uploaded.
     * Returns the number of rows changed, which is 0 when nothing matches.
     */
    public int markPatchUploaded(String application_id, String patch_id,String area_type) {
        ContentValues values = new ContentValues();
        // The integer 1 lands in a TEXT column as '1'; fetchUploadedListForResync filters on
        // is_upload='1' and needs exactly that text.
        values.put(COLUMN_IS_UPLOAD, 1);
        // upload_date is overwritten with today, replacing the insertion date that addApplication
        // stored there.
        values.put(COLUMN_UPLOAD_DATE, DateUtils.getTodaysDate());

        SQLiteDatabase db = this.getWritableDatabase();

        int updatedRows = db.update(TABLE_APPLICATIONS, values,
                COLUMN_APPLICATION_ID + " = ? AND " + COLUMN_PATCH_ID + " = ? AND " + COLUMN_AREA_TYPE + " = ?",
                new String[]{application_id, patch_id, area_type});

        db.close();

        return updatedRows;
    }

    /**
     * Sets isReUpload to 1 for the matching patch, which drops it from fetchUploadedListForResync
     * because that query needs isReUpload=0. Also stamps upload_date with today and returns the
     * number of rows changed.
     */
    public int updateResync(String application_id, String patch_id, String area_type) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_IS_REUPLOAD, 1);
        values.put(COLUMN_UPLOAD_DATE, DateUtils.getTodaysDate());

        SQLiteDatabase db = this.getWritableDatabase();

        int updatedRows = db.update(TABLE_APPLICATIONS, values,
                COLUMN_APPLICATION_ID + " = ? AND " + COLUMN_PATCH_ID + " = ? AND " + COLUMN_AREA_TYPE + " = ?",
                new String[]{application_id, patch_id, area_type});

        db.close();

        return updatedRows;

    }

    /**
     * Sets the isRechecked flag of the matching patch to the given value.
     *
     * @return number of updated rows
     */
    public int updateReCheckedForResync(String application_id, String patch_id, String area_type, int recheckedvalue) {
        ContentValues values = new ContentValues();
        // Any value other than 0 keeps the patch out of fetchUploadedListForResync. Passing 0 lets
        // it back in, as long as it is still uploaded and not re-uploaded.
        values.put(COLUMN_IS_RECHECKED, recheckedvalue);


        SQLiteDatabase db = this.getWritableDatabase();

        int updatedRows = db.update(TABLE_APPLICATIONS, values,
                COLUMN_APPLICATION_ID + " = ? AND " + COLUMN_PATCH_ID + " = ? AND " + COLUMN_AREA_TYPE + " = ?",
                new String[]{application_id, patch_id, area_type});

        db.close();

        return updatedRows;

    }

    /**
     * Writes the land-available value and remark into the matching Applications row.
     * fetchApplicationsForMeasurementByApplicationID later passes them to ApplicationsDB. Returns
     * 0 when no row matches.
     */
    public int updatePatchForNoLand(String application_id, String patch_id,String area_type, String remark, String landAvailabel) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_LAND_AVAILABLE, landAvailabel);
        values.put(COLUMN_REMARK, remark);

        SQLiteDatabase db = this.getWritableDatabase();

        int updatedRows = db.update(TABLE_APPLICATIONS, values,
                COLUMN_APPLICATION_ID + " = ? AND " + COLUMN_PATCH_ID + " = ? AND " + COLUMN_AREA_TYPE + " = ?",
                new String[]{application_id, patch_id,area_type});

        db.close();

        return updatedRows;
    }

    /**
     * Finds the residential measurement linked to the given agriculture patch, clears the link
     * inside its JSON and writes the JSON back. Returns 0 without opening a writable database when
     * no residential patch points at that agriculture patch.
     */
    public int updateResidentailpatchWhoIsAssociatedWithAgricultureLand(String applicationID,String agriculturPatchID) {
        ModelTracking modelTracking = fetchResedentialPatchWhoseDataInMesurementTableByApplicationID(applicationID,agriculturPatchID);
        int updatedRows=0;
        if(modelTracking!=null){

            // Both the link id and the ground-confirmation flag are reset, so the residential
            // patch no longer counts as combined with any land patch.
            modelTracking.setCombinedWithLandPatchId("");

            modelTracking.setLandCombinedConfirmedOnGroundByFRC(false);
            ContentValues values = new ContentValues();
            values.put(COLUMN_APPLICATION_DATA, modelTracking.getJsonString());


            SQLiteDatabase db = this.getWritableDatabase();

            // The match uses the residential model's own patch id, not the agriculture id passed
            // in, and the fixed area type "residentialArea". Only that one measurement row is
            // rewritten.
            updatedRows = db.update(TABLE_MEASUREMENT, values,
                    COLUMN_APPLICATION_ID + " = ? AND " + COLUMN_PATCH_ID + " = ? AND " + COLUMN_AREA_TYPE + " = ?",
                    new String[]{applicationID, modelTracking.getPatchID(),"residentialArea"});

            db.close();
        }
        return updatedRows;
    }



    /**
     * Returns every stored cartosat polygon, parsed back from its Gson JSON; an empty table gives
     * an empty list.
     */
    public ArrayList<ModelTracking> getVillageCartosatPolygons() {
        ArrayList<ModelTracking> modelTrackingList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_VILLAGE_CARTOSAT;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Looks the JSON column up by name instead of by position, so this read does
                    // not depend on column order.
                    ModelTracking modelTracking = new Gson().fromJson(cursor.getString(cursor.getColumnIndex(COLUMN_APPLICATION_DATA)), ModelTracking.class);
                    modelTrackingList.add(modelTracking);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        db.close();
        return modelTrackingList;
    }

    /**
     * Same read as getVillageCartosatPolygons but from the survey polygon table; a failing row
     * likewise cuts the list short.
     */
    public ArrayList<ModelTracking> getSurveyPolygons() {

        ArrayList<ModelTracking> modelTrackingList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_SURVEY_POLYGONS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ModelTracking modelTracking = new Gson().fromJson(cursor.getString(cursor.getColumnIndex(COLUMN_APPLICATION_DATA)), ModelTracking.class);
                    modelTrackingList.add(modelTracking);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        db.close();
        return modelTrackingList;
    }

    /**
     * Lists Applications rows that have no Measurement row yet, i.e. patches still waiting to be
     * measured.
     */
    public ArrayList<ApplicationsDB> fetchApplications() {
        ArrayList<ApplicationsDB> applicationList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_APPLICATIONS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Builds ApplicationsDB from positions 0 to 7, from application_id through
                    // area_type, so those columns must keep their order.
                    ApplicationsDB applicationsDB = new ApplicationsDB(cursor.getString(0), cursor.getString(1), cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7));

                    // Patch id is position 2 and area type position 7 in Applications, matched
                    // against the same trio in Measurement. isPatchExistInMeasurement closes only
                    // its own cursor, so this cursor and database stay open around it.
                    if(!isPatchExistInMeasurement(cursor.getString(0),cursor.getString(2),cursor.getString(7))) {
                        applicationList.add(applicationsDB);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        db.close();
        return applicationList;
    }

    /**
     * Same as fetchApplications but limited to one application id, returning its patches that are
     * not yet measured.
     */
    public ArrayList<ApplicationsDB> fetchApplicationsByApplicationID(String applicationID) {
        ArrayList<ApplicationsDB> applicationList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_APPLICATIONS+" WHERE "+COLUMN_APPLICATION_ID+"=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(applicationID)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    ApplicationsDB applicationsDB = new ApplicationsDB(cursor.getString(0), cursor.getString(1), cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7));
                    if(!isPatchExistInMeasurement(cursor.getString(0),cursor.getString(2),cursor.getString(7))) {
                        applicationList.add(applicationsDB);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }

        db.close();
        return applicationList;
    }

    /**
     * Returns every agriculture patch of one application, with no measurement filter, so measured
     * and unmeasured patches both appear. The area type is fixed in the SQL text; only the
     * application id is bound.
     */
    public ArrayList<ApplicationsDB> fetchAgriculturePatchesByApplicationIDForCombinedLand(String applicationID) {
        ArrayList<ApplicationsDB> applicationList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_APPLICATIONS+" WHERE "+COLUMN_APPLICATION_ID+"=? AND "+COLUMN_AREA_TYPE+"='agricultureArea'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(applicationID)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    ApplicationsDB applicationsDB = new ApplicationsDB(cursor.getString(0), cursor.getString(1), cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7));

                    applicationList.add(applicationsDB);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        db.close();
        return applicationList;
    }

    /**
     * Inverse of fetchApplications: keeps only Applications rows that already have a matching
     * Measurement row.
     */
    public ArrayList<ApplicationsDB> fetchApplicationsForMeasurement() {
        ArrayList<ApplicationsDB> applicationList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_APPLICATIONS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ApplicationsDB applicationsDB = new ApplicationsDB(cursor.getString(0), cursor.getString(1), cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7));
                    if(isPatchExistInMeasurement(cursor.getString(0),cursor.getString(2),cursor.getString(7))) {
                        applicationList.add(applicationsDB);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        db.close();
        return applicationList;
    }

    /**
     * Measured patches of one application, sorted by area_type in ascending order, so for example
     * every "agricultureArea" row comes before "residentialArea".
     */
    public ArrayList<ApplicationsDB> fetchApplicationsForMeasurementByApplicationID(String applicationID) {
        ArrayList<ApplicationsDB> applicationList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_APPLICATIONS+" WHERE "+COLUMN_APPLICATION_ID+"=? ORDER BY "+COLUMN_AREA_TYPE+" ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(applicationID)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Unlike the other builders this passes two more values: remark at position 9
                    // first, then lang_available at position 8, in that order, to the longer
                    // ApplicationsDB constructor.
                    ApplicationsDB applicationsDB = new ApplicationsDB(cursor.getString(0), cursor.getString(1), cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(9),cursor.getString(8));
                    if(isPatchExistInMeasurement(cursor.getString(0),cursor.getString(2),cursor.getString(7))) {
                        applicationList.add(applicationsDB);
                    }
                    System.out.println(applicationsDB.toString());
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }

        db.close();
        return applicationList;
    }

    /**
     * Lists measurement models ready to send: the patch is not yet uploaded and every patch of its
     * application has been measured. Rows come sorted by area_type.
     */
    public ArrayList<ModelTracking> fetchMesurementList() {
        ArrayList<ModelTracking> modelTrackingList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT+ " ORDER BY "+COLUMN_AREA_TYPE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Runs two more queries per row. For an application with 3 Applications rows
                    // and 2 Measurement rows, isMeasuredAllPatches is false, so neither measured
                    // patch is listed until the third is measured.
                    if (!isuploaded(cursor.getString(0),cursor.getString(1),cursor.getString(4)) && isMeasuredAllPatches(cursor.getString(0))) {
                        // Position 2 is application_data in Measurement; position 4 is its
                        // area_type.
                        ModelTracking modelTracking = ModelTracking.getModelFromString(cursor.getString(2));
                        modelTrackingList.add(modelTracking);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        db.close();
        return modelTrackingList;
    }

    /**
     * Returns the measurement model of one patch, or an empty ModelTracking, not null, when none
     * is stored. The bound values follow the placeholders in the SQL: application id, then area
     * type, then patch id.
     */
    public ModelTracking fetchMesurementDataFromApplicationId(String applicationId,String patch_id,String area_type) {
        ModelTracking trackingModel = new ModelTracking();
        String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT+" WHERE "+ COLUMN_APPLICATION_ID+"=? AND "+COLUMN_AREA_TYPE+"=? AND "+COLUMN_PATCH_ID+"=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(applicationId), String.valueOf(area_type), String.valueOf(patch_id)});
        try {
            if (cursor.moveToFirst()) {
                do {
                        // Each row overwrites the previous one, so if a patch has duplicate rows,
                        // the last one the cursor returns wins.
                        trackingModel = ModelTracking.getModelFromString(cursor.getString(2));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        db.close();
        return trackingModel;
    }
    /**
     * Returns every measurement whose patch is not yet uploaded, without the all-patches-measured
     * condition of fetchMesurementList, so partly measured applications are included too.
     */
    public ArrayList<ModelTracking> fetchMesurementListAtDownloadPageToVerifyIfOneOfPatchIsNotUploaded() {
        ArrayList<ModelTracking> modelTrackingList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (!isuploaded(cursor.getString(0),cursor.getString(1),cursor.getString(4))) {
                        ModelTracking modelTracking = ModelTracking.getModelFromString(cursor.getString(2));
                        modelTrackingList.add(modelTracking);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        db.close();
        return modelTrackingList;
    }

    /**
     * Scans the residential measurements of one application and returns the first whose
     * combinedWithLandPatchId equals the given agriculture patch id. Returns null when none
     * matches or when parsing a row throws.
     */
    public ModelTracking fetchResedentialPatchWhoseDataInMesurementTableByApplicationID(String application_id,String agriculturePatchId) {
        ModelTracking modelTracking = null;
        String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT+ " WHERE " + COLUMN_APPLICATION_ID + "=? AND "+ COLUMN_AREA_TYPE +"='residentialArea'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(application_id)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    ModelTracking residentialPatch = ModelTracking.getModelFromString(cursor.getString(2));
                    if(residentialPatch.getCombinedWithLandPatchId().equals(agriculturePatchId)){
                        modelTracking = residentialPatch;
                        // Stops at the first link found, so a second residential patch pointing at
                        // the same land patch is never returned.
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        db.close();
        return modelTracking;
    }

    /**
     * Returns measurement models whose matching Applications row has is_upload '1'. A measurement
     * with no Applications row counts as not uploaded.
     */
    public ArrayList<ModelTracking> fetchUploadedMesurementList() {
        ArrayList<ModelTracking> modelTrackingList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (isuploaded(cursor.getString(0),cursor.getString(1),cursor.getString(4))) {
                        ModelTracking modelTracking = ModelTracking.getModelFromString(cursor.getString(2));
                        modelTrackingList.add(modelTracking);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        db.close();
        return modelTrackingList;
    }

    /**
     * Same selection as fetchMesurementListAtDownloadPageToVerifyIfOneOfPatchIsNotUploaded: every
     * measurement whose patch isuploaded reports as not uploaded.
     */
    public ArrayList<ModelTracking> fetchNotUploadedMesurementList() {
        ArrayList<ModelTracking> modelTrackingList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (!isuploaded(cursor.getString(0),cursor.getString(1),cursor.getString(4))) {
                        ModelTracking modelTracking = ModelTracking.getModelFromString(cursor.getString(2));
                        modelTrackingList.add(modelTracking);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        db.close();
        return modelTrackingList;
    }

    /**
     * Counts Applications rows by parsing each row's application_data, so the count is patch rows,
     * not distinct applications. A parse failure stops the count at the rows read before it.
     */
    public int getApplicationCount() {
        ArrayList<Applications> applicationList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_APPLICATIONS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    applicationList.add(Applications.getModelFromString(cursor.getString(1)));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        db.close();
        return applicationList.size();
    }

    /**
     * Reads the area from the first matching measurement's JSON and returns 0.0 when no
     * measurement exists, so a missing patch and a zero area look the same.
     */
    public double fetchMeasuredArea(String application_id, String patch_id, String area_type) {
        Log.d("MahavanDBHelper", "applicationId=" + application_id + " patchId=" + patch_id+" areaType="+area_type);
        String fetchAreaQuery = "SELECT * FROM " + TABLE_MEASUREMENT + " WHERE " + COLUMN_APPLICATION_ID +
                "=? AND " + COLUMN_PATCH_ID + "=? AND "+COLUMN_AREA_TYPE+"=?";
        SQLiteDatabase db = this.getReadableDatabase();
        double measuredArea = 0.0;
        Cursor cursor = db.rawQuery(fetchAreaQuery, new String[]{String.valueOf(application_id), String.valueOf(patch_id), String.valueOf(area_type)});
        // On a fresh cursor moveToNext moves to the first row, so this is true only when at least
        // one row matched.
        if (cursor.moveToNext()) {
            if (cursor.getCount() > 0) {
                measuredArea = ModelTracking.getModelFromString(cursor.getString(2)).getArea();
                Log.d("MahavanDBHelper", "Area in DB==" + measuredArea);
            }
        }
        cursor.close();
        return measuredArea;
    }

    /**
     * Requested area comes from the Applications patch_data JSON at position 3, parsed as
     * PatchDetail; 0.0 when the patch is not found.
     */
    public double fetchRequestedArea(String application_id, String patch_id, String area_type) {
        Log.d("MahavanDBHelper", "applicationId=" + application_id + " patchId=" + patch_id+" areaType="+area_type);
        String fetchAreaQuery = "SELECT * FROM " + TABLE_APPLICATIONS + " WHERE " + COLUMN_APPLICATION_ID +
                "=? AND " + COLUMN_PATCH_ID + "=? AND "+COLUMN_AREA_TYPE+"=?";
        SQLiteDatabase db = this.getReadableDatabase();
        double requestedArea = 0.0;
        Cursor cursor = db.rawQuery(fetchAreaQuery, new String[]{String.valueOf(application_id), String.valueOf(patch_id), String.valueOf(area_type)});
        if (cursor.moveToNext()) {
            if (cursor.getCount() > 0) {
                requestedArea = PatchDetail.getModelFromString(cursor.getString(3)).getPatchArea();
                Log.d("MahavanDBHelper", "fetchRequestedArea==" + requestedArea);
            }
        }
        cursor.close();
        return requestedArea;
    }
    /**
     * True only when the agriculture measurement's isPolygonAvailable is the string "false". A
     * missing measurement, or any other value such as "true", gives false.
     */
    public boolean isAgriLandIsNoLandClaim(String application_id, String patch_id) {
        Log.d("MahavanDBHelper", "applicationId=" + application_id + " patchId=" + patch_id+" areaType='agricultureArea'");
        String selectQuery = "SELECT * FROM " + TABLE_MEASUREMENT + " WHERE " + COLUMN_APPLICATION_ID +
                "=? AND " + COLUMN_PATCH_ID + "=? AND "+COLUMN_AREA_TYPE+"='agricultureArea'";
        SQLiteDatabase db = this.getReadableDatabase();
        boolean isNoLandClaim = false;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(application_id), String.valueOf(patch_id)});
        if (cursor.moveToNext()) {
            if (cursor.getCount() > 0) {
                String isPolygonAvailableStr = ModelTracking.getModelFromString(cursor.getString(2)).getIsPolygonAvailable();

                isNoLandClaim = isPolygonAvailableStr.equals("false") ? true : false;
                Log.d("MahavanDBHelper", "isAgriLandIsNoLandClaim==" + isNoLandClaim);
            }
        }
        cursor.close();
        return isNoLandClaim;
    }

    /**
     * Builds the resync list from patches that are uploaded and have neither been re-uploaded nor
     * rechecked. updateResync and updateReCheckedForResync remove entries from it.
     */
    public ArrayList<ModelReSync> fetchUploadedListForResync() {
        String userName = ProjectSharedPreference.Companion.getInstance(mContext).fetchStringPreference(ProjectConstants.INSTANCE.getSAVED_USER_NAME(), "");
        ArrayList<ModelReSync> modelReSyncList = new ArrayList<>();
        // is_upload is compared as the text '1' because the TEXT column stores it that way; the
        // two flag columns are INTEGER and compare with 0.
        String selectQuery = "SELECT  * FROM " + TABLE_APPLICATIONS+" WHERE "+COLUMN_IS_UPLOAD+"='1' AND "+COLUMN_IS_REUPLOAD+"=0 AND "+COLUMN_IS_RECHECKED+"=0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {

                    // Builds each entry from application_id (0), patch_id (2) and area_type
                    // (7), plus the saved user name. The user name is "" when no preference is
                    // stored.
                    modelReSyncList.add(new ModelReSync(cursor.getString(0),cursor.getString(2),cursor.getString(7),userName,true,false,false));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        db.close();
        return modelReSyncList;
    }

    /**
     * Returns the first measurement of the given patch, or an empty ModelTracking when none exists
     * or parsing fails.
     */
    public ModelTracking fetchUploadedPatchForResync(String applicationId, String patchId, String areaType) {
        ModelTracking modelTracking = new ModelTracking();
        String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT+" WHERE "+COLUMN_APPLICATION_ID+"=? AND "+COLUMN_PATCH_ID+"=? AND "+COLUMN_AREA_TYPE+"=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(applicationId), String.valueOf(patchId), String.valueOf(areaType)});
        try {
            if (cursor.moveToFirst()) {
                modelTracking = ModelTracking.getModelFromString(cursor.getString(2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        db.close();
        return modelTracking;
    }

    /**
     * Empties Applications, Measurement and Reasons but leaves both polygon tables;
     * deletePolygonData clears those. A failure partway is printed, and the tables already emptied
     * stay empty.
     */
    public void deleteAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("delete from " + TABLE_APPLICATIONS);
            db.execSQL("delete from " + TABLE_MEASUREMENT);
            db.execSQL("delete from " + TABLE_REASONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties both polygon tables; the patch and reason data are kept.
     */
    public void deletePolygonData() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("delete from " + TABLE_VILLAGE_CARTOSAT);
            db.execSQL("delete from " + TABLE_SURVEY_POLYGONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the measurement of one patch, which returns that patch to the fetchApplications
     * to-measure list. Returns the number of rows deleted, 0 when none matched.
     */
    public int deleteMeasurement(String application_id,String patch_id,String area_type) {
        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete operation
        int deletedRows = db.delete(TABLE_MEASUREMENT, COLUMN_APPLICATION_ID + " = ? AND " + COLUMN_PATCH_ID + " = ? AND " + COLUMN_AREA_TYPE + " = ?", new String[]{application_id, patch_id, area_type});
        db.close();
        return deletedRows;
    }

    /**
     * True when at least one Measurement row has this application id, patch id and area type. The
     * fetch methods call this once per row, and it closes only its cursor.
     */
    public boolean isPatchExistInMeasurement(String application_id,String patch_id,String areaType) {
        boolean isPatchExist = false;
        String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT + " WHERE "+COLUMN_APPLICATION_ID+"=? AND "+COLUMN_PATCH_ID+"=? AND "+COLUMN_AREA_TYPE+"=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(application_id), String.valueOf(patch_id), String.valueOf(areaType)});
        if (cursor.moveToNext()) {
            if (cursor.getCount() > 0) {
                isPatchExist = true;
            }
        }
        cursor.close();
        return isPatchExist;
    }

    /**
     * Looks up the Applications row for the patch trio; with no such row the result is false.
     */
    public boolean isuploaded(String applicationId,String patch_id, String areaType) {
        boolean isUploaded = false;
        String selectQuery = "SELECT  * FROM " + TABLE_APPLICATIONS + " WHERE "+COLUMN_APPLICATION_ID +"=? AND "+COLUMN_PATCH_ID+"=? AND "+COLUMN_AREA_TYPE+"=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(applicationId), String.valueOf(patch_id), String.valueOf(areaType)});
        if (cursor.moveToNext()) {
            // Reads is_upload by position, so column 5 must stay is_upload. The column is TEXT, so
            // the integer 1 written by markPatchUploaded is stored as the text '1' and equals("1")
            // matches it. Only the first matching row is checked; no match returns false.
            if (cursor.getString(5).equals("1")) {
                isUploaded = true;
            }
        }
        cursor.close();
        return isUploaded;
    }

    /**
     * GROUP BY application_id yields one row per application. SQLite fills the other columns from
     * one row of each group, and its application_data, at position 1, is parsed as an Application.
     */
    public ArrayList<Application> fetchDistinctApplication() {

        ArrayList<Application> applicationList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_APPLICATIONS + " GROUP BY "+COLUMN_APPLICATION_ID;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    applicationList.add(Application.getModelFromString(cursor.getString(1)));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        db.close();
        return applicationList;
    }

    /**
     * Returns the GIS data from the patch's measurement JSON, or null when no measurement exists.
     */
    public GisData fetchCoordinatesFromMeasurement(String application_id, String patch_id,String area_type) {
        GisData gisData = null;
        Log.d("MahavanDBHelper", "applicationId=" + application_id + " patchId=" + patch_id+" areaType="+area_type);
        String selectQuery = "SELECT * FROM " + TABLE_MEASUREMENT + " WHERE " + COLUMN_APPLICATION_ID +
                "=? AND " + COLUMN_PATCH_ID + "=? AND "+COLUMN_AREA_TYPE+"=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Log.d("MahavanDBHelper", "in fetchCoordinatesFromMeasurement");
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(application_id), String.valueOf(patch_id), String.valueOf(area_type)});
        Log.d("MahavanDBHelper", "cursor.getCount()==" + cursor.getCount());
        if (cursor.moveToNext()) {
            if (cursor.getCount() > 0) {
                gisData = ModelTracking.getModelFromString(cursor.getString(2)).getGisData();
                // Logs gisData.toString(), so a measurement whose JSON holds no GIS data throws
                // here instead of returning null.
                Log.d("MahavanDBHelper", "GIS DATA IN DB ==" + gisData.toString());
            }
        }
        cursor.close();
        return gisData;
    }
    /**
     * Same lookup as fetchCoordinatesFromMeasurement but returns the manually captured GIS data
     * from the same JSON.
     */
    public GisData fetchCoordinatesFromMeasurementManual(String application_id, String patch_id,String area_type) {
        GisData gisData = null;
        Log.d("MahavanDBHelper", "applicationId=" + application_id + " patchId=" + patch_id+" areaType="+area_type);
        String selectQuery = "SELECT * FROM " + TABLE_MEASUREMENT + " WHERE " + COLUMN_APPLICATION_ID +
                "=? AND " + COLUMN_PATCH_ID + "=? AND "+COLUMN_AREA_TYPE+"=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Log.d("MahavanDBHelper", "in fetchCoordinatesFromMeasurement");
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(application_id), String.valueOf(patch_id), String.valueOf(area_type)});
        Log.d("MahavanDBHelper", "cursor.getCount()==" + cursor.getCount());
        if (cursor.moveToNext()) {
            if (cursor.getCount() > 0) {
                gisData = ModelTracking.getModelFromString(cursor.getString(2)).getGisDataManual();
                Log.d("MahavanDBHelper", "GIS DATA IN DB ==" + gisData.toString());
            }
        }
        cursor.close();
        return gisData;
    }

    /**
     * Compares only row counts. 3 Applications rows and 3 Measurement rows gives true, and so does
     * an application with no rows in either table (0 equals 0). Which patches were measured is not
     * checked, and duplicate measurement rows are counted too.
     */
    public boolean isMeasuredAllPatches(String application_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String measuredPatchesQuery = "SELECT * FROM " + TABLE_MEASUREMENT + " WHERE "+COLUMN_APPLICATION_ID+"=?";
        String allPatchesQuery = "SELECT * FROM " + TABLE_APPLICATIONS + " WHERE "+COLUMN_APPLICATION_ID+"=?";
        Cursor cursorMeasuredPatches = db.rawQuery(measuredPatchesQuery,new String[]{String.valueOf(application_id)});
        Cursor cursorAllPatches = db.rawQuery(allPatchesQuery,new String[]{String.valueOf(application_id)});
        boolean isMeasurementComplete = (cursorMeasuredPatches.getCount() == cursorAllPatches.getCount()) ? true :false;
        cursorMeasuredPatches.close();
        cursorAllPatches.close();
        return isMeasurementComplete;
    }

    /**
     * Adds up the area of every measurement of one application: areas 1.5 and 2.25 give 3.75. No
     * measurements give 0.0, and a failing row stops the sum at the rows read before it.
     */
    public double getTotalAreaMeasuredForThisApplicationId(String application_id) {
        double measureArea = 0.0;

        SQLiteDatabase db = this.getReadableDatabase();
        String fetchAreaQuery = "SELECT * FROM " + TABLE_MEASUREMENT + " WHERE "+COLUMN_APPLICATION_ID+"=?";
        Cursor cursorMeasuredPatches = db.rawQuery(fetchAreaQuery,new String[]{String.valueOf(application_id)});
        try {
            if (cursorMeasuredPatches.moveToFirst()) {
                do {
                    ModelTracking modelTracking = ModelTracking.getModelFromString(cursorMeasuredPatches.getString(2));
                    measureArea += modelTracking.getArea();
                } while (cursorMeasuredPatches.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursorMeasuredPatches.close();
            } catch (Exception ignore) {
            }
        }
        db.close();
        return measureArea;


    }

    /**
     * Rebuilds each Reason from the ordinal at position 0 and the three texts at positions 1 to 3,
     * matching the Reasons CREATE order en, hi, mr.
     */
    public ArrayList<Reason> fetchReasonList() {
        ArrayList<Reason> reasonList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_REASONS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ReasonText reasonText = new ReasonText();
                    reasonText.setEn(cursor.getString(1));
                    reasonText.setHi(cursor.getString(2));
                    reasonText.setMr(cursor.getString(3));
                    Reason reason = new Reason(cursor.getString(0),reasonText);
                    reasonList.add(reason);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        db.close();
        return reasonList;
    }



}
