/*
 * Gives implementers a row and a column position to report.
 */
package excel;

public interface RecordSource {

    int getRow();

    int getColumn();
}
