#!/usr/bin/env bash
# Compile the program's res/ (merged with the shared library's res/, and with res/values/public.xml written
# from the hand-written R classes named in $PINNED_R, so that their ids keep their numbers) + assets/ and the res/ of every AAR dependency with aapt (v1, Debian package
# "aapt") against the API-29 framework-res.apk (Debian package "android-framework-res") into ONE
# resource APK for Robolectric's binary-resources mode, and generate R.java for the app package,
# the extra app packages and every AAR package whose R is referenced by AAR bytecode. Called by exec-maven-plugin (phase generate-sources)
# after maven-dependency-plugin:build-classpath has written the AARs' paths (in Maven's dependency
# order, ':'-separated) to $AAR_CLASSPATH_FILE. res/, assets/ and AndroidManifest.xml of each AAR are
# unzipped here to $AAR_DIR/<groupId path>/<artifactId>/<version> (once; plexus-archiver, hence
# maven-dependency-plugin:unpack*, cannot open .aar files).
set -euo pipefail

: "${COMMON_RES:?}" "${PINNED_R:?}" "${AAR_CLASSPATH_FILE:?}" "${AAR_DIR:?}" "${LOCAL_REPO:?}" "${OUT:?}" "${MANIFEST:?}" "${RES:?}" "${ASSETS:?}" "${SRC_DIRS:?}"
EXTRA_APP_PACKAGES=${EXTRA_APP_PACKAGES:-}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v unzip >/dev/null 2>&1 || { echo "aapt.sh: unzip not found (apt-get install -y unzip)" >&2; exit 1; }
command -v "$AAPT" >/dev/null 2>&1 || { echo "aapt.sh: '$AAPT' not found. Install it: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "aapt.sh: $FRAMEWORK_RES missing. Install it: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$OUT/r" "$OUT/ids-res" "$OUT/base-res"   # (no stale R.java of packages no longer needed)
mkdir -p "$OUT/r" "$OUT/ids-res/values" "$OUT/base-res"

# base package = the shared library's res, then the program's res over it (a file of the same name wins;
# values files are kept apart by a prefix), then public.xml made from the hand-written R classes
(cd "$COMMON_RES" && find . -type f) | while IFS= read -r f; do
  case "$f" in ./values*/*) t="$(dirname "$f")/common_$(basename "$f")" ;; *) t=$f ;; esac
  mkdir -p "$OUT/base-res/$(dirname "$t")"; cp "$COMMON_RES/$f" "$OUT/base-res/$t"
done
[ -d "$RES" ] && cp -r "$RES"/. "$OUT/base-res/"
mkdir -p "$OUT/base-res/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for r in ${PINNED_R//:/ }; do
    awk '/static final class [a-z]+/ { for (i = 1; i <= NF; i++) if ($i == "class") t = $(i+1) }
         /static final int [A-Za-z0-9_]+ *= *0x/ { n = $0; sub(/.*int +/, "", n); v = n; sub(/ *=.*/, "", n)
           sub(/.*= */, "", v); sub(/;.*/, "", v); printf "    <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t, n, v }' "$r"
  done | sort -u
  echo '</resources>'
} > "$OUT/base-res/values/public.xml"

res_dirs=("$OUT/base-res")         # first -S = base package = highest priority (the app); public.xml must live here
asset_dirs=()
[ -d "$ASSETS" ] && asset_dirs+=("$ASSETS")
packages=()        # app packages that get an R besides the manifest package
aar_packages=()    # manifest packages of all AARs
for p in ${EXTRA_APP_PACKAGES//[:,]/ }; do packages+=("$p"); done

# Maven's dependency order = overlay priority (material before appcompat before core ...).
IFS=':' read -r -a aars <<< "$(tr -d '\n' < "$AAR_CLASSPATH_FILE")"
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  rel=${aar#"$LOCAL_REPO"/}
  dir="$AAR_DIR/$(dirname "$rel")"          # <groupId as path>/<artifactId>/<version>
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" 'res/*' 'assets/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || [ $? -eq 11 ]  # 11: a pattern matched nothing
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ]; then
    # aapt v1 compatibility fixes for resources written for aapt2 (idempotent, in place):
    #  - <id name="x"/>                       -> <item type="id" name="x"/>   (lifecycle 2.6, savedstate 1.2)
    #  - <attr format=".." name="android:x"/>  -> <attr name="android:x"/>     (constraintlayout 2.x)
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    res_dirs+=("$dir/res")
  fi
  [ -d "$dir/assets" ] && asset_dirs+=("$dir/assets")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n -E 's/.*[[:space:]]package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && aar_packages+=("$pkg")
  fi
done

# aapt v1 resolves "@id/x" strictly in document order, aapt2 does not (material 1.4 layouts reference
# ids that are declared with @+id further down). Pre-declare every @+id name as a values id.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE --include='*.xml' '@\+id/[A-Za-z0-9_]+' "${res_dirs[@]}" | sed 's#@+id/##' | sort -u \
    | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$OUT/ids-res/values/aapt1_ids.xml"
res_dirs+=("$OUT/ids-res")

main_pkg=$(sed -n -E 's/.*[[:space:]]package="([^"]+)".*/\1/p' "$MANIFEST" | head -n1)

# R.java only for the library packages whose R is actually referenced by some AAR's bytecode
# (a library's own R, or another library's R when it was built with non-transitive R classes).
# Generating all ~55 would add ~120 MB of R.java to compile. Cached per AAR list.
refs="$OUT/r-packages.txt"
if [ ! -f "$refs" ] || ! cmp -s "$AAR_CLASSPATH_FILE" "$OUT/r-packages.stamp"; then
  printf '%s/R$\n' "${aar_packages[@]//.//}" | sort -u > "$OUT/r-patterns.txt"
  tmpjar=$(mktemp)
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    unzip -p "$aar" classes.jar > "$tmpjar" 2>/dev/null || true
    [ -s "$tmpjar" ] && unzip -p "$tmpjar" '*.class' 2>/dev/null | grep -a -o -F -f "$OUT/r-patterns.txt" || true
  done | sed 's#/R\$$##; s#/#.#g' | sort -u > "$refs"
  rm -f "$tmpjar"
  cp "$AAR_CLASSPATH_FILE" "$OUT/r-packages.stamp"
fi
# app extras first, then the referenced library packages; de-duplicated, without the main package
extra=$( { printf '%s\n' "${packages[@]}"; cat "$refs"; } | grep -v -x -F "$main_pkg" | awk 'NF && !seen[$0]++' | paste -sd: -)

args=(package -f -m --auto-add-overlay --no-version-vectors
      -M "$MANIFEST" -I "$FRAMEWORK_RES"
      -J "$OUT/r" -F "$OUT/resources.ap_")
for d in "${res_dirs[@]}"; do args+=(-S "$d"); done
for d in "${asset_dirs[@]}"; do args+=(-A "$d"); done
[ -n "$extra" ] && args+=(--extra-packages "$extra")

echo "aapt.sh: ${#res_dirs[@]} res dirs, ${#asset_dirs[@]} asset dirs, R for $main_pkg + $extra"
printf '%q ' "$AAPT" "${args[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
"$AAPT" "${args[@]}"

# Safety net: hand-written R classes (fixed ids, pinned by res/values/public.xml) must not be regenerated.
for src in ${SRC_DIRS//:/ }; do
  [ -d "$src" ] || continue
  while IFS= read -r f; do
    pkg=$(sed -n -E 's/^[[:space:]]*package[[:space:]]+([A-Za-z0-9_.]+).*/\1/p' "$f" | head -n1)
    if [ -f "$OUT/r/${pkg//.//}/R.java" ]; then
      echo "aapt.sh: aapt generated $pkg.R but $f is hand-written; remove $pkg from EXTRA_APP_PACKAGES / manifest package" >&2
      exit 1
    fi
  done < <(find "$src" -name R.java)
done
