#!/usr/bin/env bash
# Starts the stand-in server (stubs/Server.java) on ports 80 and 443 with a fresh certificate for the
# app's four host names, runs the given command against it, then stops the server by its PID.
# The test and start JVMs reach it through stubs/hosts and stubs/.run/trust.p12 (see pom.xml).
set -u
cd "$(dirname "$0")/.."
run=stubs/.run
rm -rf "$run" && mkdir -p "$run"
san=dns:www.delivery-service.example,dns:www.shop.example,dns:www.delivery-api.example,dns:www.appserver.example
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 30 -dname CN=www.delivery-service.example \
    -ext "SAN=$san" -keystore "$run/server.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1 &&
keytool -exportcert -alias server -keystore "$run/server.p12" -storepass changeit -file "$run/server.cer" >/dev/null 2>&1 &&
keytool -importcert -noprompt -alias server -file "$run/server.cer" -keystore "$run/trust.p12" -storetype PKCS12 \
    -storepass changeit >/dev/null 2>&1 || { echo "keytool failed" >&2; exit 1; }
java -Djava.awt.headless=true stubs/Server.java stubs/data.txt "$run/server.p12" changeit >"$run/server.log" 2>&1 &
pid=$!
for i in $(seq 150); do
    if (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null && (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then
        break
    fi
    kill -0 $pid 2>/dev/null || { cat "$run/server.log" >&2; exit 1; }
    sleep 0.2
done
"$@"
rc=$?
kill $pid
exit $rc
