# Run by Maven (exec-maven-plugin, generate-sources) in the project directory.
# In:  target/aar/*.aar (maven-dependency-plugin), src/main/res, src/main/AndroidManifest.xml
# Out: the AARs' classes in target/classes, R.java files in target/generated-sources/r,
#      target/resources.ap_ (aapt v1), and Robolectric's test_config.properties.
set -eu
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res="-S src/main/res" assets="" pkgs=""
if [ -d src/main/assets ]; then assets="-A src/main/assets"; fi
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi; done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res="$res -S $d/res"; fi
  if [ -n "$(ls -A "$d/assets" 2>/dev/null)" ]; then assets="$assets -A $d/assets"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  # R class for each library with resources, unless src/main/java already has one (androidx.cardview)
  if [ -s "$d/R.txt" ] && [ ! -e "src/main/java/${pkg//.//}/R.java" ]; then pkgs="$pkgs:$pkg"; fi
done
# App res first: the first -S wins; the others are overlays, hence --auto-add-overlay.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk $res $assets \
  --extra-packages "${pkgs#:}" -J $T/generated-sources/r -F $T/resources.ap_
# Robolectric (binary resources) takes resources, assets and the manifest from this apk
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
