/*
 * Runs one JDBC round trip against the folder given as the only argument: it opens a jdbc:csv:
 * connection, creates the people table, inserts two rows through one prepared statement and prints
 * the rows with id above zero in id order. Each statement and result set has its own
 * try-with-resources, so it is closed before the next step opens.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Creates a table in the given folder, inserts two rows and reads them back.
 * Run after a build: java -cp target/classes examples/Example.java <folder>
 */
public class Example {
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -cp target/classes examples/Example.java <folder>");
            // Exit status 2 ends the run with a wrong argument count, before args[0] is read.
            System.exit(2);
        }
        Class.forName("com.inet.csv.CsvDriver");
        try (Connection con = DriverManager.getConnection("jdbc:csv:" + args[0])) {
            try (Statement st = con.createStatement()) {
                st.executeUpdate("CREATE TABLE people (id INTEGER, name VARCHAR(20))");
            }
            try (PreparedStatement ins = con.prepareStatement("INSERT INTO people VALUES (?, ?)")) {
                ins.setInt(1, 1);
                ins.setString(2, "Alice");
                ins.executeUpdate();
                ins.setInt(1, 2);
                ins.setString(2, "Bob");
                ins.executeUpdate();
            }
            try (Statement st = con.createStatement();
                 ResultSet rs = st.executeQuery("SELECT id, name FROM people WHERE id > 0 ORDER BY id")) {
                while (rs.next()) {
                    System.out.println(rs.getInt("id") + " " + rs.getString("name"));
                }
            }
        }
    }
}
