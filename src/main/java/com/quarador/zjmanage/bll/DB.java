/*
 * Each DB method that touches SQLite opens its own SqlHelper and database handle, does one job and
 * closes them again, so no connection is kept between calls. Rows from BS.client.call come back as
 * an EntityBeanSet or a single EntityBean. beanSetToTable and beanToTable turn them into
 * ContentValues lists and hand them to insert, which can clear the target table first. The login
 * pair lives in table logname, written by saveLogname and read by getoldValue; getCodeName reads
 * leapcodevalue, which the upCode task refills behind a progress dialog. Failures are logged
 * through out and returned as false, 0 or null.
 */
package com.quarador.zjmanage.bll;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;

import java.util.ArrayList;

public class DB {

    /*
     * 创建表(false 失败  true 成功)
     * */
    public boolean createtable(Context context, String sql) {
        try {
            SqlHelper sqlhp = new SqlHelper(context);
            SQLiteDatabase db = sqlhp.getWritableDatabase();
            // The statement runs in a transaction that is marked successful before endTransaction,
            // so it commits. Any exception from opening the database or from execSQL ends in the
            // catch, and the caller only sees false.
            db.beginTransaction();
            db.execSQL(sql);
            Log.i("==", "create table --------:" + sql);
            db.setTransactionSuccessful();
            db.endTransaction();
            sqlhp.close();
            db.close();
            return true;
        } catch (Exception e) {
            out(e);
            return false;
        }
    }

    /*
     * 查询方法
     * 传入sql
     * return Cursor
     * */
    public Cursor getCursor(String getsql, Context context) {
        // A null query skips all work and returns null, the same result a failed query gives.
        if (getsql != null) {
            try {
                SqlHelper sqlhp = new SqlHelper(context);
                SQLiteDatabase db = sqlhp.getWritableDatabase();
                Log.i("===", ">>>>>>>>>>>>>>getContentValuesList:" + getsql);
                // There are no bind arguments, so the query must be complete SQL text. Its row
                // count is logged before the helper and database are closed below.
                Cursor cursor = db.rawQuery(getsql, null);
                Log.i("===", ">>>>>>>>>>>>>>getContentValuesList:" + cursor.getCount());
                sqlhp.close();
                db.close();
                return cursor;
            } catch (Exception e) {
                out(e);
            }
        }
        return null;
    }

    /*
     * 插入登录帐号密码
     * return true 成功  false 失败
     * */
    public boolean saveLogname(Context context, String... str) {
        SqlHelper sqlhp = null;
        SQLiteDatabase db = null;
        try {
            sqlhp = new SqlHelper(context);
            db = sqlhp.getWritableDatabase();
            // The table is emptied and refilled in the same transaction, so it holds one login
            // pair at a time and both steps commit together.
            String sql = "delete from logname";
            String strsql = "INSERT INTO logname (" +
                    "name" + "," +
                    "password" +
                    ") VALUES (" +
                    "?, " +
                    "?" +
                    ")";
            db.beginTransaction();
            db.execSQL(sql);
            // Only str[0] and str[1] are used, as bound parameters. String.valueOf turns a null
            // element into the text "null". Fewer than two arguments throw
            // ArrayIndexOutOfBoundsException, which the catch turns into false.
            db.execSQL(strsql, new Object[]{String.valueOf(str[0]), String.valueOf(str[1])});

            Log.i("==", "INSERT INTO logname++++:" + sql);
            Log.i("==", "INSERT INTO logname++++:" + strsql);
            // Marking success here is what makes the delete and the insert commit at
            // endTransaction in finally. If an exception skips this line, endTransaction rolls
            // both back.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            out(e);
            return false;
        } finally {
            db.endTransaction();
            sqlhp.close();
            db.close();
        }
    }

    /*
     * 调用client 从sql服务中请求EntityBeanSet类型的数据,并且添加到指定表中
     *   return 插入行数 > 0 时 true, 否则 false
     * */
    public Boolean getBeanSetInsertTable(Context context, String sql, String tablename) {
        try {
            // The query text is passed with the name Get_Sql_EntityBeanSet and the result is cast
            // to EntityBeanSet. This overload appends rows without clearing the table.
            EntityBeanSet beanset = (EntityBeanSet) BS.client.call("Get_Sql_EntityBeanSet", EntityBeanSet.class, sql);
            // A null result falls through to the final false, and so does a run that inserts no
            // row. Only IllegalStateException is caught, so other exceptions from the call reach
            // the caller.
            if (beanset != null) {
                int result = beanSetToTable(context, beanset, tablename, false);
                Log.i("=getBeanSetInsertTable:=" + tablename + "===", "" + result);
                if (result > 0) {
                    return true;
                }
                return false;
            }
        } catch (IllegalStateException e) {
            out(e);
            return false;
        }
        return false;
    }

    /**
     * Same as the overload above, but isdelete is passed on. With true and an empty result set,
     * insert clears the table, inserts 0 rows and false is returned even though the table changed.
     */
    public Boolean getBeanSetInsertTable(Context context, String sql, String tablename, boolean isdelete) {
        try {
            EntityBeanSet beanset = (EntityBeanSet) BS.client.call("Get_Sql_EntityBeanSet", EntityBeanSet.class, sql);
            if (beanset != null) {
                int result = beanSetToTable(context, beanset, tablename, isdelete);
                Log.i("=getBeanSetInsertTable:=" + tablename + "===", "" + result);
                if (result > 0) {
                    return true;
                }
                return false;
            }
        } catch (IllegalStateException e) {
            out(e);
            return false;
        }
        return false;
    }

    /*
     * 将EntityBeanSet类型的数据集合转成ContentValues集合
     * 并执行插入操作
     * return 返回影响的行数
     * */
    public int beanSetToTable(Context context, EntityBeanSet beanset, String tablename, boolean isdelete) {
        ArrayList<ContentValues> datalist = new ArrayList<ContentValues>();
        if (beanset != null) {
            try {
                // Row count comes from getResult and column names from getMetaData. Each row
                // becomes one ContentValues keyed by column name.
                int ctslen = beanset.getResult().length;       //数据总条数
                int titlenamelen = beanset.getMetaData().length;    //字段总条数
                ContentValues values = null;
                for (int i = 0; i < ctslen; i++) {
                    try {
                        values = new ContentValues();
                        for (int f = 0; f < titlenamelen; f++) {
                            try {
                                String titlename = beanset.getMetaData()[f].getName();
                                // Each field is cast to String, and a value that fails the cast
                                // makes continue skip just that column for this row. Null becomes
                                // an empty string and other values are trimmed, e.g. " 12 " is
                                // stored as "12".
                                String val = (String) beanset.getResult()[i].get(titlename);
                                if (val != null) {
                                    val = val.trim();
                                } else {
                                    val = "";
                                }
                                values.put(titlename, val);
                            } catch (Exception e) {
                                continue;
                            }
                        }
                        // The row is added even when some of its columns were skipped.
                        datalist.add(values);
                    } catch (Exception e) {
                    }
                }
                // The result is the number of rows insert accepted, not the size of beanset.
                return insert(context, datalist, tablename, isdelete);
            } catch (Exception e) {
                out(e);
            }
        }
        return 0;
    }

    /**
     * Writes one bean as one row into the table named by getbeanname, clearing it first when
     * isdelete is true. Columns are named from getBeanFieldNames, indexed up to size().
     */
    public int beanToTable(Context context, EntityBean databean, boolean isdelete) {
        ArrayList<ContentValues> datalist = new ArrayList<ContentValues>();
        if (databean != null) {
            try {
                int ctslen = databean.size();       //字段总数
                String[] names = databean.getBeanFieldNames();
                ContentValues values = new ContentValues();
                for (int m = 0; m < ctslen; m++) {
                    try {
                        String medata = names[m];
                        // Unlike beanSetToTable, any value type is accepted through toString and
                        // nothing is trimmed. Null still becomes an empty string.
                        String val = databean.get(medata) != null ? databean.get(medata).toString() : "";
                        values.put(medata, val);
                    } catch (Exception e) {
                    }
                }
                datalist.add(values);
                return insert(context, datalist, databean.getbeanname(), isdelete);
            } catch (Exception e) {
                out(e);
            }
        }
        return 0;
    }

    /*
     * 执行数据插入操作,可先清空表
     * return 返回影响的行数
     */
    public int insert(Context context, ArrayList<ContentValues> datalist, String tablename, boolean isdelete) {
        // The helper and database are opened outside the try, so a failure to open them reaches
        // the caller instead of returning 0.
        SqlHelper sqlhp = new SqlHelper(context);
        SQLiteDatabase db = sqlhp.getWritableDatabase();
        int rowsok = 0;
        try {
            if (isdelete) {
                // The table name is joined into the SQL text, so it must be a plain table
                // identifier.
                db.execSQL("delete from " + tablename);
            }
            for (ContentValues vas : datalist) {
                try {
                    // SQLiteDatabase.insert returns -1 for a rejected row, so only stored rows are
                    // counted: three rows with one rejected give 2. An exception on one row is
                    // swallowed and the loop goes on with the rest.
                    long rs = db.insert(tablename, null, vas);
                    if (rs != -1) {
                        rowsok++;
                    }
                } catch (Exception e) {
                }
            }
            db.close();
            sqlhp.close();
        } catch (IllegalStateException e) {
            db.close();
            sqlhp.close();
            out(e);
            return 0;
        }
        return rowsok;
    }

    /*
     * 直接运行一个SQL,可先清空表
     * */
    public void execSQL(Context context, String sql, String tablename, boolean isdelete) {
        // Does nothing when context, sql or tablename is null; tablename is required even when
        // isdelete is false.
        if (context != null && sql != null && tablename != null) {
            SqlHelper sqlhp = null;
            SQLiteDatabase db = null;
            try {
                sqlhp = new SqlHelper(context);
                db = sqlhp.getWritableDatabase();
                // The delete and sql run as separate statements without a transaction, so an sql
                // that fails after the delete leaves the table empty.
                if (isdelete) {
                    db.execSQL("delete from " + tablename);
                }
                db.execSQL(sql);
            } catch (IllegalStateException e) {
                out(e);
            } finally {
                db.close();
                sqlhp.close();
            }
        }
    }

    /*
     * 读取保存的登录帐号密码
     * */
    public String[] getoldValue(Context context) {
        // Returns {name, password} from logname, or null when the table has no row or the query
        // fails.
        SqlHelper sqlhp = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String[] stringS = new String[2];
        try {
            sqlhp = new SqlHelper(context);
            db = sqlhp.getReadableDatabase();
            // LIMIT 1 makes the loop below run at most once.
            String sql = "select name,password from " +
                    "logname " +
                    "LIMIT 1";
            cursor = db.rawQuery(sql, null);
            Log.i("====================", "====================>>>>>>>>>>>>>>Getlogname:" + cursor.getCount());
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                try {
                    // A failed read is swallowed, leaving that slot null in the returned array.
                    stringS[0] = cursor.getString(cursor.getColumnIndex("name"));
                    stringS[1] = cursor.getString(cursor.getColumnIndex("password"));
                } catch (Exception e) {
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            out(e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqlhp.close();
            db.close();
        }
        return stringS;
    }

    /*
     * 获取code表值
     * return null 或者 code表值
     * */
    public String getCodeName(Context context, String codetypename, String codeid) {
        SqlHelper sqlhp = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String stringS = null;
        try {
            sqlhp = new SqlHelper(context);
            db = sqlhp.getReadableDatabase();
            String sql = "select codevalue from " +
                    "leapcodevalue " +
                    "where " +
                    "codetypename=" +
                    "?" +
                    " and " +
                    "codeid=" + "?";
            // Both keys are bound as arguments. String.valueOf makes a null key match the text
            // "null" rather than SQL NULL.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(codetypename), String.valueOf(codeid)});
            if (cursor.getCount() == 0) {
                return null;
            }
            // Only the first matching row is read; further rows with the same codetypename and
            // codeid are ignored.
            cursor.moveToFirst();
            stringS = cursor.getString(cursor.getColumnIndex("codevalue"));
        } catch (Exception e) {
            // An exception leaves the result null, so callers cannot tell an error from a missing
            // code.
            out(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqlhp.close();
            db.close();
        }
        return stringS;
    }

    private void out(Exception e) {
        // Logs only the exception's toString at info level under tag DB; callers learn of failures
        // through return values alone.
        Log.i("DB", "====================" + e.toString());
    }

    /**
     * DB页面---查询code表-----beanset导入本地数据库leapcodevalue表中
     */
    public void upCode(Context context) {
        try {
            // Creating the task is enough, because its constructor shows the dialog and starts
            // execution.
            new upCode(context);
        } catch (Exception e) {
            Log.i("DB页面----upCode()出现异常:", "" + e);
        }
    }

    /**
     * upCode异步任务类-----查询code表-----beanset导入本地数据库leapcodevalue表中
     */
    public class upCode extends AsyncTask<String, Void, Boolean> {

        /**
         * Set to null after cancel, so whichever cleanup path runs first cancels it once and the
         * others skip it.
         */
        private ProgressDialog pBar = null;
        private Context context = null;

        /**
         * Shows a dialog and calls execute, so it must be created on the UI thread. If either
         * throws, the dialog is cancelled and the task does not run.
         */
        public upCode(Context context) {
            try {
                this.context = context;
                pBar = BS.pb.getPBar(context, false, "正在更新代码表。。。");
                pBar.show();
                execute("");
            } catch (Exception e) {
                if (pBar != null) {
                    pBar.cancel();
                    pBar = null;
                }
                Log.i("DB页面----upCode()出现异常:", "" + e);
            }
        }

        @Override
        protected Boolean doInBackground(String... str) {
            Boolean rs = false;
            try {
                if (context == null) {
                    return false;
                }
                // substring(0, 9) needs an areaid of at least nine characters; a shorter one
                // throws, is caught below and gives false. The result of BS.pb.getcodevaluesql is
                // the query, and true clears leapcodevalue before the new rows go in.
                rs = BS.db.getBeanSetInsertTable(context,
                        BS.pb.getcodevaluesql(BS.areaid.substring(0, 9)),
                        "leapcodevalue", true);
            } catch (Exception e) {
                // onPostExecute still runs after this and finds pBar already null.
                if (pBar != null) {
                    pBar.cancel();
                    pBar = null;
                }
                Log.i("DB页面----doInBackground()出现异常:", "" + e);
            }
            return rs;
        }

        @Override
        protected void onPostExecute(Boolean rs) {
            try {
                if (pBar != null) {
                    pBar.cancel();
                    pBar = null;
                }
                // rs is false both on failure and when no row was inserted, so the toast appears
                // only after at least one code row was stored.
                if (rs) {
                    Toast.makeText(context, "更新完毕", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                if (pBar != null) {
                    pBar.cancel();
                    pBar = null;
                }
                Log.i("DB----onPostExecute()出现异常:", "" + e);
            }
        }
    }

}
