#!/usr/bin/env python3
"""Prepares what plain Maven can't: the androidx libraries and the packaged resources.

Fetches each entry of android-libs.lock with its own type and no transitives, merges the classes
of every jar and aar into target/android/androidx.jar, and packages the app's res/ with every
library's res/ through Debian's aapt into target/android/resources.apk. The libraries' R classes
go into the merged jar; the app's own R is the committed R.java. Installs aapt and
android-framework-res from Debian when they are missing.
"""
import os
import re
import shutil
import subprocess
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, "target", "android")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Kotlin, coroutines and JUnit come from pom.xml.
FROM_POM = ("org.jetbrains.kotlin:", "org.jetbrains.kotlinx:", "junit:")


def run(*cmd, **kw):
    subprocess.run(cmd, check=True, **kw)


def install_tools():
    if shutil.which("aapt") and os.path.exists(FRAMEWORK):
        return
    run("apt-get", "update", "-qq")
    run("apt-get", "install", "-y", "-qq", "aapt", "android-framework-res")


def fetch(lock):
    entries = [l.strip().split(":") for l in open(lock)
               if l.strip() and not l.startswith("#") and not l.startswith(FROM_POM)]
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>{t}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>\n" for g, a, v, t in entries)
    with open(os.path.join(OUT, "fetch-pom.xml"), "w") as f:
        f.write("<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId>"
                "<artifactId>android-libs</artifactId><version>1</version>"
                f"<dependencies>\n{deps}</dependencies></project>\n")
    run("mvn", "-q", "-B", "-f", os.path.join(OUT, "fetch-pom.xml"),
        "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies",
        "-DoutputDirectory=" + os.path.join(OUT, "artifacts"))


def fixed_values(text):
    # aapt v1 rejects <id name="x"/> in values files, and the API 29 framework lacks android:lStar.
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    return "\n".join(l for l in text.split("\n") if "android:lStar" not in l)


def unpack():
    """Collects class jars and res folders; returns (jars, [(package, res dir)])."""
    jars, resources = [], []
    artifacts = os.path.join(OUT, "artifacts")
    for name in sorted(os.listdir(artifacts)):
        path = os.path.join(artifacts, name)
        if name.endswith(".jar"):
            jars.append(path)
            continue
        unpacked = os.path.join(OUT, "aars", name[:-4])
        shutil.rmtree(unpacked, ignore_errors=True)
        with zipfile.ZipFile(path) as aar:
            aar.extractall(unpacked)
        jars += [os.path.join(unpacked, "classes.jar")] if os.path.exists(
            os.path.join(unpacked, "classes.jar")) else []
        libs = os.path.join(unpacked, "libs")
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else []
        res = os.path.join(unpacked, "res")
        if os.path.isdir(res) and os.listdir(res):
            for folder in os.listdir(res):
                if folder.startswith("values"):
                    for file in os.listdir(os.path.join(res, folder)):
                        p = os.path.join(res, folder, file)
                        text = fixed_values(open(p, encoding="utf-8").read())
                        open(p, "w", encoding="utf-8").write(text)
            manifest = open(os.path.join(unpacked, "AndroidManifest.xml"), encoding="utf-8").read()
            resources.append((re.search(r'package="([^"]+)"', manifest).group(1), res))
    return jars, resources


def package_resources(resources):
    gen = os.path.join(OUT, "gen")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for _, res in resources:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-F", os.path.join(OUT, "resources.apk"), "-J", gen,
            "--extra-packages", ":".join(sorted({p for p, _ in resources}))]
    run(*cmd)
    # The committed R.java is the app's R, its ids pinned by res/values/public.xml.
    os.remove(os.path.join(gen, "com", "example", "lawsoftmobile", "R.java"))
    sources = [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs if f.endswith(".java")]
    classes = os.path.join(OUT, "r-classes")
    shutil.rmtree(classes, ignore_errors=True)
    run("javac", "-nowarn", "-d", classes, *sources)
    return classes


def merge(jars, r_classes):
    seen, services = set(), {}
    with zipfile.ZipFile(os.path.join(OUT, "androidx.jar"), "w", zipfile.ZIP_DEFLATED) as merged:
        for jar in jars:
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith("/") or re.match(r"META-INF/.*\.(SF|RSA|DSA|MF)$", entry):
                        continue
                    if entry.startswith("META-INF/services/"):
                        services[entry] = services.get(entry, b"") + z.read(entry) + b"\n"
                    elif entry not in seen:
                        seen.add(entry)
                        merged.writestr(entry, z.read(entry))
        for entry, data in services.items():
            merged.writestr(entry, data)
        for d, _, files in os.walk(r_classes):
            for f in files:
                path = os.path.join(d, f)
                merged.write(path, os.path.relpath(path, r_classes))


def main():
    install_tools()
    os.makedirs(OUT, exist_ok=True)
    lock = os.path.join(ROOT, "android-libs.lock")
    artifacts = os.path.join(OUT, "artifacts")
    if not os.path.isdir(artifacts) or os.path.getmtime(artifacts) < os.path.getmtime(lock):
        shutil.rmtree(artifacts, ignore_errors=True)
        fetch(lock)
    jars, resources = unpack()
    merge(jars, package_resources(resources))


if __name__ == "__main__":
    main()
