/*
 * Holds four values, two strings around a long and an int, and carries them through an Android
 * Parcel. The Parcel constructor reads string, long, int, string in exactly the order
 * writeToParcel writes them, so changing one side without the other shifts every later value.
 * Sorting and toString both use the first string; b, d and e return the other three fields.
 */
package com.google.android.gms.internal.oss_licenses;

import android.os.Parcel;
import android.os.Parcelable;

import d.d.b.c.g.j.c_2;

public final class zzc implements Parcelable, Comparable {
  public static final Parcelable.Creator<zzc> CREATOR = new c_2();

  public static zzc c(String name, long revisionTimestamp, int version, String license) {
    return new zzc(name, revisionTimestamp, version, license);
  }

  public final String n;
  public final long o;
  public final int p;
  public final String q;

  public zzc(String name, long revisionTimestamp, int version, String license) {
    this.n = name;
    this.o = revisionTimestamp;
    this.p = version;
    this.q = license;
  }

  public zzc(Parcel in) {
    this.n = in.readString();
    this.o = in.readLong();
    this.p = in.readInt();
    this.q = in.readString();
  }

  /**
   * Delegates to the Parcel constructor; the c_2 argument is not used.
   */
  public zzc(Parcel in, c_2 creator) {
    this(in);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(n);
    parcel.writeLong(o);
    parcel.writeInt(p);
    parcel.writeString(q);
  }

  public final String b() {
    return q;
  }

  /**
   * The comparison ignores case, so "abc" and "ABC" compare as 0; the argument must be a zzc or
   * the cast throws ClassCastException.
   */
  @Override
  public final int compareTo(Object other) {
    zzc dep = (zzc) other;
    return this.n.compareToIgnoreCase(dep.n);
  }

  public final long d() {
    return o;
  }

  public final int e() {
    return p;
  }

  @Override
  public final String toString() {
    return this.n;
  }
}
