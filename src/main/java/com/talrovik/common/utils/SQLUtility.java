package com.talrovik.common.utils;

import com.jamonapi.Monitor;
import com.jamonapi.MonitorFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDriver;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;

/**
 * <p>
 * 以下为参数配置方式（资源文件 database）：
 * </p>
 * 
 * <p>
 * default.driver=com.microsoft.jdbc.sqlserver.SQLServerDriver <br>
 * default.testsql=select * from ra_account where 1=0 <br>
 * default.url=jdbc:microsoft:sqlserver://host:1688;SerName=pub <br>
 * default.maxactive=10 <br>
 * default.maxwait=2000 <br>
 * default.maxidle=3 <br>
 * default.testonborrow=false <br>
 * default.testonreturn=false <br>
 */
public class SQLUtility {

	/**
	 * The class object is the monitor, so the pool-registration block below shares one lock with
	 * the static synchronized getNextId and getCurrentId methods.
	 */
	private static final Object lock = SQLUtility.class;

	/**
	 * magic number meaning we have not yet tried to determine if the server
	 * supports sequences.
	 */
	private static final int SEQUENCE_UNCHECK = 0;

	/** magic number meaning we have talked to the server and it DOES support */
	private static final int SEQUENCE_SUPPORTED = 1;

	/**
	 * magic number meaning we have talked to the server and it DOES NOT support
	 */
	private static final int SEQUENCE_UNSUPPORTED = 2;

	/** log4j instance */
	private static Logger logger = Logger.getLogger(SQLUtility.class);

	/** present database server connection is supported by sequence */
	private static Map sequenceSupport = Collections.synchronizedMap(new HashMap());

	/**
	 * Cached Sequence objects keyed by "<database>.<tablename>", e.g. "default.orders"; one entry
	 * per database and table pair.
	 */
	private static Map sequences = Collections.synchronizedMap(new HashMap());

	private static String JDBC_DRIVERNAME = null; // <database>.driver

	private static String JDBC_URL = null; // <database>.url

	private static String JDBC_DATABASE = null; // 默认的数据库名称

	private static String JDBC_TESTSQL = null; // <database>.testsql

	private static ResourceBundle resourceBundle = null;

	private SQLUtility() {
	}

	/*
	 * ===================初始化数据库源===========
	 */
	static {
		// init the datasource
		setDefaultDatabase("default");
	}

	/**
	 * 设置默认的数据库名称，并更换相应的数据库
	 * <p>
	 * default.driver=com.microsoft.jdbc.sqlserver.SQLServerDriver
	 * <p>
	 * default.testsql=select * from ra_account where 1=0
	 * <p>
	 * default.url=jdbc:microsoft:sqlserver://host:1688;SerName=pub
	 * 
	 * @param name
	 *            相当于datasource的名称
	 */
	public static void setDefaultDatabase(String name) {
		// A null name leaves the previous default settings in place.
		if (name == null)
			return;
		JDBC_DATABASE = name;
		// Keys are read as "<name>.driver", "<name>.url" and "<name>.testsql"; a missing key
		// leaves the field null, which getConnection later rejects with an SQLException.
		JDBC_DRIVERNAME = getStringValue(JDBC_DATABASE + ".driver");
		JDBC_URL = getStringValue(JDBC_DATABASE + ".url");
		JDBC_TESTSQL = getStringValue(JDBC_DATABASE + ".testsql");
	}

	/**
	 * 获取默认数据库资源名称
	 * 
	 * @return
	 */
	public static String getDefaultDatabase() {
		return JDBC_DATABASE;
	}

	/**
	 * 获取数据库连接
	 * 
	 * @return 会自动提交事物的数据库连接
	 * @throws SQLException
	 *             数据库异常
	 */
	public static Connection getConnection() throws SQLException {
		return getConnection(true);
	}

	/**
	 * 根据自动提交事物标记，获取数据库连接
	 * 
	 * @param autocommit
	 *            true 自动提交 false 不自动提交 事物
	 * @return 根据autocommit来决定是否自动提交
	 * @throws SQLException
	 *             数据库异常
	 */
	public static Connection getConnection(boolean autocommit) throws SQLException {
		// Uses the fields as last set by setDefaultDatabase, which the static initializer first
		// sets from the "default" keys.
		return getConnection(
				// database name
				JDBC_DATABASE,
				// driver name
				JDBC_DRIVERNAME,
				// jdbc url
				JDBC_URL,
				// test sql
				JDBC_TESTSQL,
				// auto commit
				autocommit);
	}

	/**
	 * 获取默认方式的数据库源，默认会自动提交事物
	 * 
	 * @param name
	 *            数据库名称，null表示使用默认的配置
	 * @return 数据库连接
	 * @throws SQLException
	 *             数据库异常
	 */
	public static Connection getConnection(String name) throws SQLException {
		return getConnection(
				// datasource
				name,
				// auto commit
				true);
	}

	/**
	 * 获取默认方式的数据库源
	 * 
	 * @param name
	 *            数据库名称，null表示使用默认的配置
	 * @param autocommit
	 *            true 自动提交 false 不自动提交 事物
	 * @return 数据库连接
	 * @throws SQLException
	 *             数据库异常
	 */
	public static Connection getConnection(String name, boolean autocommit) throws SQLException {
		// check if the name is null
		if (name == null)
			return getConnection(autocommit);
		// These keys are looked up and null-checked on every call, but only the first call for a
		// name uses them to build its pool.
		return getConnection(
				// datasource name
				name,
				// db driver name
				getStringValue(name + ".driver"),
				// jdbc url
				getStringValue(name + ".url"),
				// test sql
				getStringValue(name + ".testsql"),
				// autocommit
				autocommit);
	}

	/**
	 * 获取字符串变量
	 * 
	 * @param name
	 *            key的名称
	 * @return key对应的值
	 */
	protected static String getStringValue(String name) {
		// The bundle is loaded lazily once; if loading fails it stays null, every lookup below
		// falls into the catch and returns null, and loading is retried on the next call.
		if (resourceBundle == null) {
			try {
				resourceBundle = ResourceBundle.getBundle("database");
			} catch (Exception ex) {
			}
		}
		String value = null;
		try {
			if (name != null)
				value = resourceBundle.getString(name);
		} catch (Exception ex) {
		}
		return value;
	}

	/**
	 * 获取整数变量
	 * 
	 * @param name
	 *            key的名称
	 * @param defaultValue
	 *            默认值
	 * @return key对应的值
	 */
	protected static int getIntegerValue(String name, int defaultValue) {
		int value = defaultValue;
		String tempvalue = getStringValue(name);
		if (tempvalue != null) {
			try {
				// A non-numeric value such as "abc" falls back to defaultValue.
				value = Integer.parseInt(tempvalue);
			} catch (NumberFormatException ex) {
				value = defaultValue;
			}
		}
		return value;
	}

	/**
	 * 获取boolean值
	 * 
	 * @param name
	 *            key的名称
	 * @param defaultValue
	 *            默认值
	 * @return key对应的值
	 */
	protected static boolean getBooleanValue(String name, boolean defaultValue) {
		boolean value = defaultValue;
		String tempvalue = getStringValue(name);
		if (tempvalue != null) {
			// Any text other than "true" (case-insensitive) gives false, even when defaultValue is
			// true.
			value = Boolean.valueOf(tempvalue).booleanValue();
		}
		return value;
	}

	/**
	 * 获取数据库连接
	 * 
	 * @param name
	 *            数据库名称
	 * @param driverName
	 *            驱动名称
	 * @param jdbcUrl
	 *            数据库连接地址
	 * @param testSql
	 *            测试的sql
	 * @param autoCommit
	 *            是否自动提交
	 * @return 数据库连接
	 * @throws SQLException
	 *             数据库异常
	 */
	public static Connection getConnection(String name, String driverName, String jdbcUrl, String testSql, boolean autoCommit) throws SQLException {

		Monitor mon = null;
		// The monitor is only started at debug level; the stop at the end is guarded by the same
		// check.
		if (logger.isDebugEnabled()) {
			mon = MonitorFactory.start("SQLUtility.getConnection");
		}
		if (name == null) {
			throw new SQLException("Database Name is Null");
		}
		// 如果没有提供驱动名称,则抛出异常
		if (driverName == null) {
			throw new SQLException("Driver Name is Null");
		}
		// 数据库url
		if (jdbcUrl == null) {
			throw new SQLException("JDBC URL is Null");
		}
		if (testSql == null) {
			throw new SQLException("JDBC Test SQL is Null");
		}
		// Serialises pool creation so two threads cannot register the same name twice.
		synchronized (lock) {
			// A name already present in sequenceSupport counts as a registered pool, whoever put
			// it there. Defaults: 10 active connections, borrowers block up to 2000 ms when all
			// are in use, 10 idle kept.
			if (!sequenceSupport.containsKey(name)) {
				// connectionPool object pool
				GenericObjectPool connectionPool = new GenericObjectPool(null,// objectfactory
						// ，include destroyObject();//makeObject();
						// validateObject();//activateObject();
						// passivateObject(); 5 func
						getIntegerValue(name + ".maxactive", 10), // 最大active实例．
						GenericObjectPool.WHEN_EXHAUSTED_BLOCK, // 耗尽后的处理动作
						getIntegerValue(name + ".maxwait", 2000), // 等待时间
						getIntegerValue(name + ".maxidle", 10), // maxIdle
						// 最大闲置的实例，超过后会被destroy掉
						getBooleanValue(name + ".testonborrow", false), // testOnBorrow
						getBooleanValue(name + ".testonreturn", false)// testOnReturn
						);

				// 加载数据库驱动程序
				try {
					// The driver class is loaded so it can register with DriverManager before the
					// connection factory uses the url; the load failure's cause is not kept in the
					// new exception.
					Class.forName(driverName);
				} catch (Exception e) {
					throw new SQLException(driverName + "数据库驱动程序加载失败。");
				}

				// drivermanager connectionfactory
				DriverManagerConnectionFactory connectionFactory = new DriverManagerConnectionFactory(jdbcUrl, null);

				// This constructor installs itself as the pool's object factory, so the instance
				// need not be kept; without it the pool cannot create connections. testSql is the
				// validation query used by testonborrow and testonreturn.
				new PoolableConnectionFactory(connectionFactory,// connectionFactory
						// ,
						connectionPool,// connectionPool
						null,// statementPool
						testSql, // test sql
						false, // readOnly
						true);// autoCommit

				// poolingdriver
				PoolingDriver poolingDriver = new PoolingDriver();
				// Registering under name is what makes the "jdbc:apache:commons:dbcp:<name>" url
				// below resolvable.
				poolingDriver.registerPool(name, connectionPool);
				// its just a flag
				sequenceSupport.put(name, new Integer(SEQUENCE_UNCHECK));
			}
		}
		// For name "default" this asks DriverManager for "jdbc:apache:commons:dbcp:default";
		// closing the returned connection hands it back to the pool.
		Connection connection = DriverManager.getConnection("jdbc:apache:commons:dbcp:" + name);
		// Pooled connections are created with autocommit on, so the caller's setting is applied
		// per borrow.
		if (connection.getAutoCommit() != autoCommit)
			connection.setAutoCommit(autoCommit);
		if (logger.isDebugEnabled()) {
			mon.stop();
		}
		return connection;
	}

	/**
	 * 创建一个新的序列,并把序列的数据库的状态进行修改，默认是以默认的步长
	 * 
	 * @param connection
	 *            数据库连接
	 * @param tableName
	 *            表的名称
	 * @param idStep
	 *            每次缓存到的序列步长
	 * @return 产生的序列对象
	 * @throws SQLException
	 *             数据库异常
	 */
	protected static Sequence createSequence(Connection connection, String tableName, int idStep) throws SQLException {
		// A new Sequence has currentId 0 and maxId equal to its step, so the stored curid (e.g.
		// 10) matches the ids 1..10 handed out locally. The insert is committed by the caller.
		Sequence sequence = new Sequence(tableName, idStep);
		PreparedStatement createStatement = null;
		String createQuery = "insert into ms_p_seq (tablename,curid) values (?,?)";
		try {
			createStatement = connection.prepareStatement(createQuery);
			int i = 1;
			createStatement.setString(i++, tableName);
			createStatement.setInt(i++, sequence.getMaxId());
			createStatement.executeUpdate();
		} finally {
			if (createStatement != null) {
				try {
					createStatement.close();
					createStatement = null;
				} catch (SQLException e) {
				}
			}
		}
		return sequence;
	}

	/**
	 * 判断该数据库是否支持序列器的功能
	 * 
	 * @param database
	 *            数据库源
	 * @return true 表示支持， false表示不支持
	 * @throws SQLException
	 *             数据库异常，此时不做判断，下次调用时重新检查
	 */
	protected static boolean isSupportSequence(String database) throws SQLException {
		boolean result = false;
		if (database == null) {
			return result;
		}
		// Only an absent or UNCHECK entry triggers the probe; afterwards the cached value answers
		// directly.
		Integer isSupport = (Integer) sequenceSupport.get(database);
		if (isSupport == null || isSupport.intValue() == SEQUENCE_UNCHECK) {
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String selectQuery = "select tablename,curid from ms_p_seq";

			try {
				// This connection autocommits, so a CREATE TABLE issued below takes effect at
				// once.
				connection = getConnection(database);
				preparedStatement = connection.prepareStatement(selectQuery);
				try {
					// A failing select is taken to mean the table is absent and it is created. If
					// creation throws, no state is stored and the next call probes again.
					resultSet = preparedStatement.executeQuery();
				} catch (SQLException sqlE) {
					// 当第一次出现该有问题的时候，内部数据库没有该表结构，则需要创建一个处理的表
					createSequenceTable(connection);
				}
				// The probe only ever records SUPPORTED; false is returned only for a null
				// database or after setSupportSequence(database, false).
				setSupportSequence(database, true);
				result = true;
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
						resultSet = null;
					} catch (SQLException e) {
					}
				}
				if (preparedStatement != null) {
					try {
						preparedStatement.close();
						preparedStatement = null;
					} catch (SQLException e) {
					}
				}
				if (connection != null) {
					try {
						connection.close();
						connection = null;
					} catch (SQLException e) {
					}
				}
			}
		} else if (isSupport.intValue() == SEQUENCE_SUPPORTED) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 设置是否支持序列器步长缓存的机制
	 * 
	 * @param database
	 *            数据库源
	 * @param support
	 *            true表示支持，false表示不支持
	 */
	protected static void setSupportSequence(String database, boolean support) {
		if (database == null) {
			return;
		}
		sequenceSupport.put(database, support ? new Integer(SEQUENCE_SUPPORTED) : new Integer(SEQUENCE_UNSUPPORTED));
	}

	/**
	 * 创建默认的序列器表结构
	 * 
	 * @param connection
	 *            数据库连接
	 * @throws SQLException
	 *             数据库异常
	 */
	protected static void createSequenceTable(Connection connection) throws SQLException {
		PreparedStatement preparedStatement = null;
		// tablename is the primary key, so the table holds one counter row per table name.
		String tablesql = "CREATE TABLE ms_p_seq " + "(tablename char(50) NOT NULL , "
				+ " curid int(11) NOT NULL , "
				+ " PRIMARY KEY  (tablename))";
		try {
			preparedStatement = connection.prepareStatement(tablesql);
			preparedStatement.executeUpdate();
		} finally {
			if (preparedStatement != null) {
				try {
					preparedStatement.close();
					preparedStatement = null;
				} catch (SQLException e) {
				}
			}
		}
	}

	/**
	 * 获取指定表名的序列结果值，默认的缓存数据长度为10个，数据库源为默认的数据库
	 * 
	 * @param name
	 *            表名称
	 * @return 序列
	 * @throws SQLException
	 *             数据库异常
	 */
	public static int getNextId(String name) throws SQLException {
		return getNextId(JDBC_DATABASE, name);
	}

	/**
	 * 获取指定表名的序列结果值，数据库源为默认的数据库
	 * 
	 * @param name
	 *            表名称
	 * @param stepLength
	 *            该表对应的缓存步长个数
	 * @return 序列
	 * @throws SQLException
	 *             数据库异常
	 */
	public static int getNextId(String name, int stepLength) throws SQLException {
		return getNextId(JDBC_DATABASE, name, stepLength);
	}

	/**
	 * 获取指定表名的序列结果值，默认的缓存数据长度为10个
	 * 
	 * @param dbname
	 *            数据库源名称
	 * @param name
	 *            表明
	 * @return 序列
	 * @throws SQLException
	 *             数据库异常
	 */
	public static synchronized int getNextId(String dbname, String name) throws SQLException {
		// Step 10 is only applied when the sequence is first created for this key.
		return getNextId(dbname, name, 10);
	}

	/**
	 * 获取指定表名的序列结果值，
	 * 
	 * @param dbname
	 *            数据库源名称
	 * @param name
	 *            表明
	 * @param stepLength
	 *            该表对应的缓存步长个数
	 * @return 序列
	 * @throws SQLException
	 *             数据库异常
	 */
	public static synchronized int getNextId(String dbname, String name, int stepLength) throws SQLException {
		if (dbname == null) {
			// if database is null , throws the exception.
			throw new SQLException("@param database is null");
		}
		if (name == null) {
			// 如果表名的值为null，也抛出一个异常记录
			throw new SQLException("@param name is null");
		}
		// 判断当前数据源是否支持序列机制/

		if (!isSupportSequence(dbname)) {
			throw new SQLException("not support getNextId(String database, String tablename) method!");
		}
		Sequence sequence = null;
		// The step of an already cached sequence wins; a different stepLength on later calls is
		// ignored.
		if (sequences.containsKey(dbname + "." + name)) {
			sequence = (Sequence) sequences.get(dbname + "." + name);
		} else {
			sequence = new Sequence(name, stepLength);
			// update database sequence table.
			updateSequence(dbname, sequence);
			sequences.put(dbname + "." + name, sequence);
		}
		// -1 means the local block is used up: reserve the next block and retry once. Example,
		// step 10 and curid 30 in the table: currentId becomes 30, the row becomes 40, ids 31..40
		// are returned, then -1 triggers the next reservation.
		int returnValue = sequence.getNextId();
		if (returnValue == -1) {
			updateSequence(dbname, sequence);
			sequences.put(dbname + "." + name, sequence);
			returnValue = sequence.getNextId();
		}
		return returnValue;
	}

	/**
	 * 更新数据库的序列表
	 * 
	 * @param database
	 *            数据库名称
	 * @param sequence
	 *            更改的序列表
	 * @throws SQLException
	 *             数据库异常
	 */
	protected static void updateSequence(String database, Sequence sequence) throws SQLException {
		Connection connection = null;
		PreparedStatement updatePreparedStatement = null;
		PreparedStatement insertPreparedStatement = null;
		try {
			// Autocommit is off so the row locked by the "for update" read stays locked through
			// the increment and reread until the commit below.
			connection = getConnection(database, false);
			String updateQuery = null;
			String insertQuery = null;
			int currentId = getSequenceCurrentId(connection, sequence.getName());
			// The -1 returned for a missing row is clamped to 0 by setCurrentId.
			sequence.setCurrentId(currentId); //本地从数据库已分配的最大id之后开始取
			// A missing row (-1) or a stored 0 takes the insert path. For a new table with step 10
			// the row is inserted with curid 10 and the reread sets maxId 10, giving ids 1..10.
			if (currentId > 0) {
				// update
				updateQuery = "update ms_p_seq set curid = curid + ? where tablename=?";
				updatePreparedStatement = connection.prepareStatement(updateQuery);
				int i = 1;
				updatePreparedStatement.setInt(i++, sequence.getStep());
				updatePreparedStatement.setString(i++, sequence.getName());
				updatePreparedStatement.executeUpdate();
			} else {
				// insert into
				insertQuery = "insert into ms_p_seq (curid,tablename) values(?,?)";
				insertPreparedStatement = connection.prepareStatement(insertQuery);
				int i = 1;
				insertPreparedStatement.setInt(i++, sequence.getStep());
				insertPreparedStatement.setString(i++, sequence.getName());
				insertPreparedStatement.executeUpdate();
			}
			// 再次读一次，需要更改数据库状态
			sequence.setMaxId(getSequenceCurrentId(connection, sequence.getName()));
			connection.commit();
		} finally {
			if (updatePreparedStatement != null) {
				try {
					updatePreparedStatement.close();
					updatePreparedStatement = null;
				} catch (SQLException e) {
				}
			}
			if (insertPreparedStatement != null) {
				try {
					insertPreparedStatement.close();
					insertPreparedStatement = null;
				} catch (SQLException e) {
				}
			}
			if (connection != null) {
				try {
					connection.close();
					connection = null;
				} catch (SQLException e) {
				}
			}
		}
	}

	/**
	 * 获取当前表对应的现在所处的id号
	 */
	public static int getCurrentId(String tablename) throws SQLException {
		return getCurrentId(JDBC_DATABASE, tablename);
	}

	/**
	 * 获取当前表对应的现在所处的id号
	 */
	public static synchronized int getCurrentId(String database, String tablename) throws SQLException {
		return getCurrentId(database, tablename, 10);
	}

	/**
	 * 此方法之后，缓存到了本地的id可能会发生不一致的现象，
	 * 如果是要想获取正确的数据，则必须先执行一次getNextId()方法，保持与服务器端的链接
	 * 
	 * @param database
	 *            数据库名称
	 * @param tablename
	 *            表的名称
	 * @param step
	 *            缓存步长
	 * @return 序列
	 * @throws SQLException
	 *             数据库异常
	 */
	public static synchronized int getCurrentId(String database, String tablename, int step) throws SQLException {
		if (database == null) {
			// if database is null , throws the exception.
			throw new SQLException("@param database is null");
		}
		if (tablename == null) {
			// 如果表名的值为null，也抛出一个异常记录
			throw new SQLException("@param name is null");
		}
		// 判断当前数据源是否支持序列机制
		if (!isSupportSequence(database)) {
			throw new SQLException("not support getCurrentId(String database, String tablename) method");
		}
		Sequence sequence = null;
		if (sequences.containsKey(database + "." + tablename)) {
			sequence = (Sequence) sequences.get(database + "." + tablename);
		} else {
			// getSequence sets currentId equal to maxId, so the first getNextId on this cached
			// sequence returns -1 and forces a reservation.
			sequence = getSequence(database, tablename, step);
			sequences.put(database + "." + tablename, sequence);
		}
		// Returns the cached local value, not the table's curid.
		return sequence.getCurrentId();
	}

	/**
	 * 获取指定表名的序列器的值
	 * 
	 * @param connection
	 *            数据库连接
	 * @param tableName
	 *            表名
	 * @return int 该表的序列器的值 返回-1表示序列表中没有该表的记录
	 * @throws SQLException
	 *             数据库异常
	 */

	protected static int getSequenceCurrentId(Connection connection, String tableName) throws SQLException {
		PreparedStatement selectPreparedStatement = null;
		ResultSet result = null;
		// "for update" locks the row until the connection's transaction ends; callers pass
		// non-autocommit connections and commit afterwards.
		String selectQuery = "select curid from ms_p_seq where tablename = ? for update";
		int nextId = -1;
		try {
			selectPreparedStatement = connection.prepareStatement(selectQuery);
			selectPreparedStatement.setString(1, tableName);
			result = selectPreparedStatement.executeQuery();
			if (result.next()) {
				nextId = result.getInt(1);
			}
		} finally {
			if (result != null) {
				try {
					result.close();
					result = null;
				} catch (SQLException e) {
				}
			}
			if (selectPreparedStatement != null) {
				try {
					selectPreparedStatement.close();
					selectPreparedStatement = null;
				} catch (SQLException e) {
				}
			}
		}
		return nextId;
	}

	/**
	 * 根据数据库名称，获取该数据库里指定表名的step步长的序列器
	 * 
	 * @param dbname
	 *            数据的名称
	 * @param tableName
	 *            表名
	 * @param length
	 *            序列器的步长
	 * @return 序列器
	 * @throws SQLException
	 *             数据库异常
	 */
	protected static Sequence getSequence(String dbname, String tableName, int length) throws SQLException {
		Sequence sequence = null;
		Connection connection = null;
		try {
			connection = getConnection(dbname, false); // 不自动提交
			int nextId = getSequenceCurrentId(connection, tableName);
			// currentId equal to maxId leaves no free ids locally.
			if (nextId != -1) {
				sequence = new Sequence(tableName, length);
				sequence.setCurrentId(nextId);
				sequence.setMaxId(nextId);
			} else {
				// 序列表中没有该表的记录，新建一条
				sequence = createSequence(connection, tableName, length);
			}
			// Commits the insert made by createSequence and releases the row lock.
			connection.commit();// 更新
		} finally {
			if (connection != null) {
				try {
					connection.close();
					connection = null;
				} catch (SQLException e) {
				}
			}
		}
		return sequence;
	}

	/**
	 * 关闭数据库连接
	 * 
	 * @param connection
	 *            数据库连接
	 */
	public static void close(Connection connection) {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
			}
			connection = null;
		}
	}

	/**
	 * 关闭<code>PreparedStatement</code>，关闭时的异常被忽略
	 * 
	 * @param preparedStatement
	 *            要关闭的语句，可以为null
	 */
	public static void close(PreparedStatement preparedStatement) {
		if (preparedStatement != null) {
			try {
				preparedStatement.close();
			} catch (SQLException e) {
			}
			preparedStatement = null;
		}
	}

	/**
	 * 关闭<code>ResultSet</code>，关闭时的异常被忽略
	 * 
	 * @param result
	 *            要关闭的结果集，可以为null
	 */
	public static void close(ResultSet result) {
		if (result != null) {
			try {
				result.close();
			} catch (SQLException e) {
			}
			result = null;
		}
	}

	/**
	 * 关闭<code>Statement</code>，关闭时的异常被忽略
	 * 
	 * @param statement
	 *            要关闭的语句，可以为null
	 */
	public static void close(Statement statement) {
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException e) {
			}
			statement = null;
		}
	}
}
