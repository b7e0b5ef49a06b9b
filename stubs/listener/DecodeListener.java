// Stand-in for the Honeywell scan engine SDK's decode listener, which no registry serves.
package listener;

public interface DecodeListener {
}
