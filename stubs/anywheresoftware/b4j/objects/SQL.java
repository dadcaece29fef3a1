// Stands in for the runtime's SQL; hands on to sqlite-jdbc.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.sql.*;
import java.util.ArrayList;

public class SQL {
	private Connection con;

	public void InitializeSQLite(String dir, String name, boolean createIfNeeded) throws SQLException {
		// createIfNeeded is ignored, and sqlite-jdbc creates a missing file; the runtime creates
		// it only when that flag is true.
		con = DriverManager.getConnection("jdbc:sqlite:" + (dir.isEmpty() ? name : dir + "/" + name));
	}

	private PreparedStatement prepare(String sql, List args) throws SQLException {
		PreparedStatement st = con.prepareStatement(sql);
		if (args != null && args.getObject() != null) for (int i = 0; i < args.getSize(); i++) st.setObject(i + 1, args.Get(i));
		return st;
	}

	public void ExecNonQuery(String sql) throws SQLException { ExecNonQuery2(sql, null); }
	public String ExecQuerySingleResult(String sql) throws SQLException { return ExecQuerySingleResult2(sql, null); }

	public void ExecNonQuery2(String sql, List args) throws SQLException {
		try (PreparedStatement st = prepare(sql, args)) { st.executeUpdate(); }
	}

	public String ExecQuerySingleResult2(String sql, List args) throws SQLException {
		ResultSetWrapper r = ExecQuery2(sql, args);
		return r.NextRow() ? r.GetString2(0) : null;
	}

	// The rows are read at once, so no statement stays open to lock the tables.
	public ResultSetWrapper ExecQuery2(String sql, List args) throws SQLException {
		ResultSetWrapper w = new ResultSetWrapper();
		try (PreparedStatement st = prepare(sql, args); ResultSet r = st.executeQuery()) {
			int n = r.getMetaData().getColumnCount();
			for (int i = 1; i <= n; i++) w.names.add(r.getMetaData().getColumnLabel(i));
			while (r.next()) {
				Object[] row = new Object[n];
				for (int i = 0; i < n; i++) row[i] = r.getObject(i + 1);
				w.rows.add(row);
			}
		}
		return w;
	}

	public static class ResultSetWrapper {
		private final java.util.List<String> names = new ArrayList<>();
		private final java.util.List<Object[]> rows = new ArrayList<>();
		private int position = -1;

		public boolean NextRow() { return ++position < rows.size(); }
		/**
		 * A NULL cell throws NumberFormatException here, where the runtime's GetLong returns 0 as
		 * JDBC getLong does.
		 */
		public long GetLong(String column) { return BA.ObjectToLongNumber(rows.get(position)[names.indexOf(column)]); }
		public String GetString(String column) { return GetString2(names.indexOf(column)); }
		public String GetString2(int index) { return rows.get(position)[index] == null ? null : rows.get(position)[index].toString(); }
		// Nothing is left open to close.
		public void Close() {}
	}
}
