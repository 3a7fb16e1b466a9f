#!/usr/bin/env bash
# Compiles src/main/res with the res/ of every served AAR into one resource APK and writes R.java
# for the app, its module packages and every AAR package; unzips each AAR's classes.jar into the classes.
set -euo pipefail
out=${1:-target}
aars=$out/aars
mkdir -p "$out/generated-sources/r" "$out/classes" "$aars" "$out/test-aars"
# unpack the AARs that Maven copied (main ones into aars/, the test ones into test-aars/)
for f in "$out"/aar-files/*.aar "$out"/test-aar-files/*.aar; do
  [ -f "$f" ] || continue
  case "$f" in */test-aar-files/*) d=$out/test-aars/$(basename "$f" .aar);; *) d=$aars/$(basename "$f" .aar);; esac
  [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
done
resdirs=(-S src/main/res)
extra=com.lorlavio.lib_common
for m in src/main/java/com/briratix/module_*; do extra=$extra:com.briratix.$(basename "$m"); done
for d in "$aars"/*/; do
  [ -f "$d/classes.jar" ] && { [ -f "$d/.unzipped" ] || { unzip -qo "$d/classes.jar" -d "$out/classes"; touch "$d/.unzipped"; }; }
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resdirs+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && extra=$extra:$p
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
stamp=$out/resources.stamp
if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml "${assets[@]:1}" -newer "$stamp" 2>/dev/null | head -1)" ]; then exit 0; fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${resdirs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages "$extra" \
  -F "$out/resources.apk"
touch "$stamp"
