# Robolectric's SDK 35 jar needs a JDK of 21 or newer: pick the newest one under /usr/lib/jvm.
for j in $(ls -d /usr/lib/jvm/*/ 2>/dev/null | sort -V -r); do
  _jv=$("$j/bin/java" -version 2>&1 | sed -n 's/.*version "\([0-9]*\).*/\1/p' | head -1)
  if [ -n "$_jv" ] && [ "$_jv" -ge 21 ]; then export JAVA_HOME="${j%/}"; break; fi
done
