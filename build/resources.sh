#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt2, as the Android Gradle plugin would:
# unpacks the AARs (their classes into target/classes, their res compiled), writes the stable-ids
# file from the com.valdaza.apps id holders, links everything into target/resources.ap_ and
# writes an R class for the app and for each package named in $2.
# Usage (from the pom): build/resources.sh <app package> <extra R packages, colon-separated> <framework-res.apk>
set -euo pipefail
pkg=$1; extra=$2; framework=$3
t=target
rm -rf $t/aar $t/res-flat $t/generated-sources/r $t/generated-sources/apklib
mkdir -p $t/aar $t/res-flat $t/classes $t/generated-sources/r $t/generated-sources/apklib

sets=()
for a in $t/aars/*.aar $t/aars/*.apklib; do
  n=$(basename "${a%.*}"); d=$t/aar/$n
  unzip -q -o "$a" -d "$d"
  if [[ $a == *.aar ]]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d $t/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
  else
    # An apklib ships sources; its bundled support jar stays off the class path.
    cp -r "$d"/src/. $t/generated-sources/apklib/
    # LinearLayout made this method public after the library was written.
    sed -i 's/private boolean hasDividerBeforeChildAt/public boolean hasDividerBeforeChildAt/' \
      $t/generated-sources/apklib/com/viewpagerindicator/IcsLinearLayout.java 2>/dev/null || true
    # The live callers page with androidx's ViewPager: the indicators follow them.
    find $t/generated-sources/apklib -name '*.java' -exec sed -i \
      -e 's/android\.support\.v4\.view\.\(ViewPager\|PagerAdapter\)/androidx.viewpager.widget.\1/g' \
      -e 's/android\.support\.v4\.view\.\(MotionEventCompat\|ViewConfigurationCompat\)/androidx.core.view.\1/g' {} +
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [[ $a == *.apklib ]] || [ -s "$d/R.txt" ]; then extra="$extra:$p"; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    if [[ $n == com.actionbarsherlock.* ]]; then
      # ActionBarSherlock declares attrs that appcompat declares too, and names a private
      # framework attr: keep appcompat's declarations and drop that one line.
      perl -0pi -e 's{\s*<attr name="background" format="[^"]*" />}{};
                    s{<attr name="(windowMinWidthMajor|windowMinWidthMinor)" format="[^"]*" />}{<attr name="$1" />}g;
                    s{<attr name="displayOptions">.*?</attr>}{<attr name="displayOptions" />}s;
                    s{\s*<attr name="android:popupPromptView" />}{}g' "$d/res/values/values.xml"
    fi
    aapt2 compile --dir "$d/res" -o $t/res-flat/$n.zip
    sets+=(-R $t/res-flat/$n.zip)
  fi
done
if [ -d src/main/res ] && [ -n "$(ls -A src/main/res)" ]; then
  aapt2 compile --dir src/main/res -o $t/res-flat/app.zip
  sets+=(-R $t/res-flat/app.zip)
fi

# Stable ids: the values of the com.valdaza.apps id holders, read from the compiled classes.
rm -rf $t/holders; mkdir -p $t/holders
holders="Anim Array2 Attr Bool ColorResources DimenResources DrawableResources IntegerResources LayoutIds MenuIds RawIds ResourceIds StringIds StyleResources ViewIds XmlResources"
javac -nowarn -d $t/holders $(for h in $holders; do echo src/main/java/com/valdaza/apps/$h.java; done)
grep -rhoP '<style name="\K[^"]+' $t/aar/*/res src/main/res | sort -u > $t/style-names.txt || true
java build/StableIds.java $t/holders "$pkg" $holders > $t/stable-ids.txt

assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
link() {
  aapt2 link -o $t/resources.ap_ -I "$framework" --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay --no-version-vectors --stable-ids $t/stable-ids.txt \
    --java $t/generated-sources/r --custom-package "$pkg" --extra-packages "$extra" \
    --output-text-symbols $t/R.txt "${sets[@]}" $assets 2>&1
}
if ! out=$(link); then echo "$out" >&2; echo "aapt2 link failed" >&2; exit 1; fi
# A type that no holder names may be given a type id that a holder's type holds: give each such
# type a free id and link again, then check that every type has its own id.
java build/StableIds.java --check $t/R.txt $t/stable-ids.txt "$pkg" >> $t/stable-ids.txt
if ! out=$(link); then echo "$out" >&2; echo "aapt2 link failed" >&2; exit 1; fi
java build/StableIds.java --check $t/R.txt $t/stable-ids.txt "$pkg" > $t/stable-ids-extra.txt
if [ -s $t/stable-ids-extra.txt ]; then echo "resource types still share a type id" >&2; exit 1; fi
