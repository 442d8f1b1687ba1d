#!/bin/sh
# The start command: builds if needed, then runs the app under Robolectric (the host) with the
# local platform server stand-in. Commands are read from standard input (see README).
set -e
cd "$(dirname "$0")"
if [ ! -f target/test-classes/com/seldetec/ligyc/host/Start.class ] || [ -n "$(find src stubs pom.xml -newer target/test-classes/com/seldetec/ligyc/host/Start.class -type f | head -1)" ]; then
  mvn -q -B -DskipTests test-compile >&2 </dev/null
fi
[ -f target/cp.txt ] && [ target/cp.txt -nt pom.xml ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >&2 </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false \
  -Djavax.net.ssl.trustStore=stubs/platformserver/localhost.p12 -Djavax.net.ssl.trustStorePassword=localhost \
  -Djavax.net.ssl.trustStoreType=PKCS12 \
  -cp target/test-classes:target/classes:$(cat target/cp.txt) com.seldetec.ligyc.host.Start
