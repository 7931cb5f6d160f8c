package d.d.b.c.g.j;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.oss_licenses.zzc;

/**
 * Creator behind zzc.CREATOR; reading is left to zzc's Parcel constructor, which follows the
 * order zzc.writeToParcel writes.
 */
public final class c_2 implements Parcelable.Creator<zzc> {

  @Override
  public final zzc createFromParcel(Parcel in) {
    return new zzc(in, this);
  }

  @Override
  public final zzc[] newArray(int size) {
    return new zzc[size];
  }
}
