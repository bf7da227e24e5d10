#!/usr/bin/env bash
# Compiles the app: kotlinc 1.7.22 (with the kotlin-android-extensions and parcelize plugins) over the
# Kotlin and Java sources, then javac over the Java sources, into $OUT/classes. Every file under
# src/main/java and stubs/ (but stubs/server, a module of its own) is compiled but those whose path
# starts with a line of $EXCLUDED.
set -euo pipefail
: "${ROOT:?}" "${OUT:?}" "${CP:?}" "${KOTLINC_CP:?}"
classes="$OUT/classes"
gen="$OUT/generated-sources/r"
list="$OUT/sources.txt"
mkdir -p "$classes"

excl="$OUT/excluded.txt"
printf '%s\n' "${EXCLUDED:-}" | sed -e 's/^[[:space:]]*//' -e 's/[[:space:]]*$//' | grep -v '^$' > "$excl" || true
{
  (cd "$ROOT" && find src/main/java $( [ -d stubs ] && echo stubs ) -path stubs/server -prune -o -type f \( -name "*.kt" -o -name "*.java" \) -print | sort) |
    awk -v ex="$excl" 'BEGIN { while ((getline l < ex) > 0) p[++n] = l }
      { for (i = 1; i <= n; i++) if (index($0, p[i]) == 1) next; print }' |
    sed "s#^#$ROOT/#"
  find "$gen" -name '*.java'
} > "$list.new"

# Skip when neither the file list nor any file in it changed since the last good compile.
stamp="$OUT/compile.stamp"
if [ -f "$stamp" ] && cmp -s "$list.new" "$list" && [ -z "$(xargs -a "$list.new" -d '\n' sh -c 'find "$@" -newer "$0"' "$stamp" 2>/dev/null | head -1)" ]; then
  echo "compile.sh: nothing changed"; exit 0
fi
mv "$list.new" "$list"
rm -rf "$classes"; mkdir -p "$classes"

CP=$(echo "$CP" | tr ":" "\n" | grep -v "\.aar$" | paste -sd:)
jar() { echo "$CP" | tr ':' '\n' | grep "/$1" | head -1; }
stdlib=$(jar "kotlin-stdlib-1.7.22.jar")
ext=$(echo "$KOTLINC_CP" | tr ':' '\n' | grep '/kotlin-android-extensions-1.7.22.jar')
parcelize=$(echo "$KOTLINC_CP" | tr ':' '\n' | grep '/kotlin-parcelize-compiler-1.7.22.jar')

if grep -q '\.kt$' "$list"; then
  echo "compile.sh: kotlinc over $(grep -c '\.kt$' "$list") Kotlin files"
  java -Xmx6g -Xss8m -cp "$KOTLINC_CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -jvm-target 1.8 -language-version 1.8 -Xskip-metadata-version-check \
    -opt-in=kotlin.ExperimentalStdlibApi -no-stdlib -no-reflect -nowarn \
    -Xnullability-annotations=@io.reactivex.rxjava3.annotations:warn \
    -Xnullability-annotations=@android.annotation:ignore \
    -cp "$stdlib:$CP" -d "$classes" \
    -Xplugin="$ext" -Xplugin="$parcelize" \
    -P plugin:org.jetbrains.kotlin.android:package=com.briverel.waterplus \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$ROOT/src/main/res" \
    @"$list"
fi
grep '\.java$' "$list" > "$OUT/java-sources.txt" || true
echo "compile.sh: javac over $(wc -l < "$OUT/java-sources.txt") Java files"
rc=0
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xlint:none -Xmaxerrs 10000 -proc:none \
  -cp "$classes:$CP" -d "$classes" @"$OUT/java-sources.txt" > "$OUT/javac.log" 2>&1 || rc=$?
grep -v '^Note:\|^warning: \[options\]\|^1 warning' "$OUT/javac.log" || true
[ "$rc" = 0 ] || { echo "compile.sh: javac failed"; exit 1; }
touch "$stamp"
