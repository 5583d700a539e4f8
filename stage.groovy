// Runs first in generate-sources (gmavenplus). Staged compile: links every file of src/main/java into
// target/staged/java except those that the files in build-excludes/ name (globs relative to src/main/java;
// '#' starts a comment), so that kotlinc and javac compile only what builds yet.
import java.nio.file.*

def src = new File(project.basedir, 'src/main/java').toPath()
def staged = new File(project.build.directory, 'staged/java')
staged.deleteDir(); staged.mkdirs()
def fs = FileSystems.getDefault()
def matchers = new File(project.basedir, 'build-excludes').listFiles().findAll { it.name.endsWith('.txt') }.sum([]) { it.readLines() }
        .collect { it.replaceAll(/#.*/, '').trim() }.findAll { it }
        .collect { fs.getPathMatcher('glob:' + it) }
int kept = 0, left = 0
Files.walk(src).filter { Files.isRegularFile(it) }.forEach { f ->
    def rel = src.relativize(f)
    if (matchers.any { it.matches(rel) }) { left++; return }
    def link = staged.toPath().resolve(rel.toString())
    Files.createDirectories(link.parent)
    Files.createSymbolicLink(link, f.toAbsolutePath())
    kept++
}
project.compileSourceRoots.remove(src.toString())
project.addCompileSourceRoot(staged.path)
project.addCompileSourceRoot(new File(project.basedir, 'stubs/java').path)
log.info("staged sources: ${kept} compiled, ${left} left out by build-excludes/")
