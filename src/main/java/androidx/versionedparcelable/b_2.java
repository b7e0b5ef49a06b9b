/*
 * Reads and writes a versioned object's fields in an Android Parcel, framing each written field
 * with two ints, its total size and its id. Writing opens a field with w, which first closes the
 * previous one through a, and a later backfills that field's size. Reading uses m to hop from
 * header to header by those sizes until it finds the wanted id. Both sides move the Parcel's
 * shared data position, and b makes a nested instance over the same Parcel.
 */
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.RestrictTo;

import collection.KeyValueMap;

import java.lang.reflect.Method;

@RestrictTo
class b_2 extends VersionedParcel {
  /**
   * Maps each opened field id to the Parcel offset of its header, so a can go back and patch the
   * size.
   */
  private final SparseIntArray fieldOffsets = new SparseIntArray();
  private final int endPosition;
  /**
   * Id from the last header m read; -1 before any header is read.
   */
  private int currentFieldId = -1;
  /**
   * Id of the field w opened most recently; while it is -1, a does nothing.
   */
  private int openField = -1;
  private final Parcel parcel;
  private final String prefix;
  private final int startPosition;
  /**
   * Read cursor for m: the offset of the next header not yet read.
   */
  private int position;

  /**
   * Spans from the Parcel's current data position to its data size, with an empty prefix and fresh
   * caches.
   */
  b_2(Parcel parcel) {
    this(
        parcel,
        parcel.dataPosition(),
        parcel.dataSize(),
        "",
        new KeyValueMap<String, Method>(),
        new KeyValueMap<String, Method>(),
        new KeyValueMap<String, Class>());
  }

  private b_2(
      Parcel parcel,
      int start,
      int end,
      String prefix,
      KeyValueMap<String, Method> methodCache,
      KeyValueMap<String, Method> otherMethodCache,
      KeyValueMap<String, Class> classCache) {
    super(methodCache, otherMethodCache, classCache);
    this.parcel = parcel;
    this.startPosition = start;
    this.endPosition = end;
    this.position = start;
    this.prefix = prefix;
  }

  /** Writes the size of the currently open field into its header. */
  @Override
  public void a() {
    int i = this.openField;
    if (i >= 0) {
      // The size counts from the header start, so it includes the 8 header bytes: a header at 100
      // followed by one int leaves the position at 112 and stores 12.
      int position = this.fieldOffsets.get(i);
      int pos = this.parcel.dataPosition();
      // Jump back to overwrite the 0 placeholder, then restore the position so later writes append
      // after the value.
      this.parcel.setDataPosition(position);
      this.parcel.writeInt(pos - position);
      this.parcel.setDataPosition(pos);
    }
  }

  @Override
  protected VersionedParcel b() {
    Parcel parcel = this.parcel;
    int position = this.position;
    String str = this.prefix;
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(str);
    stringBuilder.append("  ");
    // The child starts at the current data position and ends where the field m last found ends, or
    // at this instance's end if m has not moved yet; it shares the three caches and adds two
    // spaces to the prefix.
    return new b_2(
        parcel,
        parcel.dataPosition(),
        position == this.startPosition ? this.endPosition : position,
        stringBuilder.toString(),
        this.a,
        this.b,
        this.c);
  }

  @Override
  public boolean g() {
    return this.parcel.readInt() != 0;
  }

  @Override
  public byte[] i() {
    int length = this.parcel.readInt();
    // A length of -1 is how writeByteArray marks null.
    if (length < 0) {
      return null;
    }
    byte[] bytes = new byte[length];
    this.parcel.readByteArray(bytes);
    return bytes;
  }

  @Override
  protected CharSequence k() {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
  }

  /** Skips forward field by field until the given field id is reached. */
  @Override
  public boolean m(int fieldId) {
    while (this.position < this.endPosition) {
      int i = this.currentFieldId;
      if (i == fieldId) {
        return true;
      }
      // Ids are compared as decimal strings: current 5 against wanted 3 stops with false, while
      // current 10 against wanted 9 keeps scanning because "10" sorts before "9".
      if (String.valueOf(i).compareTo(String.valueOf(fieldId)) > 0) {
        return false;
      }
      // Read the header at position, then move position past the whole field by its size; the data
      // position is left just after the header, ready for the value.
      this.parcel.setDataPosition(this.position);
      int size = this.parcel.readInt();
      this.currentFieldId = this.parcel.readInt();
      this.position += size;
    }
    // Past the end, only the last header read can still match.
    boolean z = false;
    if (this.currentFieldId == fieldId) {
      z = true;
    }
    return z;
  }

  @Override
  public int o() {
    return this.parcel.readInt();
  }

  @Override
  public <T extends Parcelable> T q() {
    // The Parcelable is created with this class's own class loader.
    return this.parcel.readParcelable(getClass().getClassLoader());
  }

  @Override
  public String s() {
    return this.parcel.readString();
  }

  @Override
  public void w(int fieldId) {
    // Close the previous field first, then record where this header starts and write a 0 size
    // placeholder for a to fill in.
    a();
    this.openField = fieldId;
    this.fieldOffsets.put(fieldId, this.parcel.dataPosition());
    E(0);
    E(fieldId);
  }

  @Override
  public void writeBoolean(boolean val) {
    this.parcel.writeInt(val ? 1 : 0);
  }

  @Override
  public void writeByteArray(byte[] arr) {
    if (arr != null) {
      this.parcel.writeInt(arr.length);
      this.parcel.writeByteArray(arr);
    } else {
      // -1 stands for null, which i turns back into null.
      this.parcel.writeInt(-1);
    }
  }

  @Override
  protected void writeCharSequence(CharSequence cs) {
    TextUtils.writeToParcel(cs, this.parcel, 0);
  }

  @Override
  public void E(int val) {
    this.parcel.writeInt(val);
  }

  @Override
  public void writeParcelable(Parcelable p) {
    this.parcel.writeParcelable(p, 0);
  }

  @Override
  public void writeString(String val) {
    this.parcel.writeString(val);
  }
}
