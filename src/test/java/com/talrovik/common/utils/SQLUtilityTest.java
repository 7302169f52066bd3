/*
 * Runs SQLUtility and Sequence against a live database: pooled connections, id sequences kept in
 * table ms_p_seq, and the errors for unknown databases or missing arguments. The table is dropped
 * once before the class, so the tests share it and each uses its own table name. A row's curid is
 * the upper end of the block of ids reserved so far.
 */
package com.talrovik.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/** Needs the MariaDB that .ci/run starts (src/main/resources/database.properties). */
public class SQLUtilityTest {

    @BeforeClass
    public static void dropSequenceTable() throws SQLException {
        // Dropping ms_p_seq means the sequence calls must create the table themselves.
        Connection connection = SQLUtility.getConnection();
        Statement statement = connection.createStatement();
        statement.executeUpdate("drop table if exists ms_p_seq");
        SQLUtility.close(statement);
        SQLUtility.close(connection);
    }

    /**
     * Reads curid for one table name and fails if no row exists.
     */
    static int storedId(String table) throws SQLException {
        Connection connection = SQLUtility.getConnection();
        PreparedStatement statement = connection.prepareStatement("select curid from ms_p_seq where tablename = ?");
        statement.setString(1, table);
        ResultSet result = statement.executeQuery();
        try {
            assertTrue(table + " has a row", result.next());
            return result.getInt(1);
        } finally {
            SQLUtility.close(result);
            SQLUtility.close(statement);
            SQLUtility.close(connection);
        }
    }

    @Test
    public void pooledConnections() throws SQLException {
        Connection connection = SQLUtility.getConnection();
        Statement statement = connection.createStatement();
        ResultSet result = statement.executeQuery("select 1");
        assertTrue(result.next());
        assertEquals(1, result.getInt(1));
        SQLUtility.close(result);
        SQLUtility.close(statement);
        SQLUtility.close(connection);

        // The second argument false gives a connection with auto-commit turned off.
        connection = SQLUtility.getConnection("default", false);
        assertFalse(connection.getAutoCommit());
        SQLUtility.close(connection);

        try {
            SQLUtility.getConnection("nosuch");
            fail("a database without settings is opened");
        } catch (SQLException e) {
            // A name with no settings fails with this exact message.
            assertEquals("Driver Name is Null", e.getMessage());
        }
    }

    @Test
    public void nextIdsRunOnAcrossRefills() throws SQLException {
        // With a step of 5, twelve ids run 1 to 12 without a gap across refills, and the reserved
        // bound grows 5, 10, 15.
        for (int id = 1; id <= 12; id++) {
            assertEquals(id, SQLUtility.getNextId("orders", 5));
        }
        assertEquals(15, storedId("orders"));
        // getCurrentId gives the last id handed out, 12, not the reserved bound 15.
        assertEquals(12, SQLUtility.getCurrentId("orders"));
    }

    @Test
    public void nextIdAfterCurrentIdIsReserved() throws SQLException {
        Connection connection = SQLUtility.getConnection();
        Statement statement = connection.createStatement();
        // A row is written directly, so the sequence starts from curid 20.
        statement.executeUpdate("insert into ms_p_seq (tablename,curid) values ('invoices',20)");
        SQLUtility.close(statement);
        SQLUtility.close(connection);
        assertEquals(20, SQLUtility.getCurrentId("invoices"));
        // The next id is 21 and the stored bound jumps to 30, that is 20 plus the step of 10.
        assertEquals(21, SQLUtility.getNextId("invoices"));
        assertEquals("the id handed out is reserved in ms_p_seq", 30, storedId("invoices"));
    }

    @Test
    public void currentIdOfANewTableCreatesItsRow() throws SQLException {
        // An unknown table reads 0 as its current id, and a row reserving up to 10 is created.
        assertEquals(0, SQLUtility.getCurrentId("customers"));
        assertEquals(10, storedId("customers"));
    }

    @Test
    public void nextIdNeedsDatabaseAndTable() {
        try {
            SQLUtility.getNextId("nosuch", "orders");
            fail("an id from a database without settings");
        } catch (SQLException e) {
            assertEquals("the cause is kept", "Driver Name is Null", e.getMessage());
        }
        // A null database or a null table name must raise SQLException.
        String[][] calls = {{null, "orders"}, {"default", null}};
        for (int i = 0; i < calls.length; i++) {
            try {
                SQLUtility.getNextId(calls[i][0], calls[i][1]);
                fail("an id without " + (i == 0 ? "database" : "table"));
            } catch (SQLException expected) {
            }
        }
    }

    @Test
    public void sequenceBounds() {
        // With step 2 the ids run 1, 2, after which getNextId returns -1.
        Sequence sequence = new Sequence("t", 2);
        assertEquals(1, sequence.getNextId());
        assertEquals(2, sequence.getNextId());
        assertEquals("maxId 2 is the last id", -1, sequence.getNextId());
        sequence.setCurrentId(3);
        assertEquals("past maxId 2", -1, sequence.getNextId());
        // currentId is 3 and the step is 2, so a requested maxId of 1 is raised to 3 + 2 = 5.
        sequence.setMaxId(1);
        assertEquals("below currentId: currentId + step", 5, sequence.getMaxId());
        assertEquals(10, new Sequence("t", 0).getStep());
        assertEquals("step 0 reserves the default step", 10, new Sequence("t", 0).getMaxId());
    }
}
