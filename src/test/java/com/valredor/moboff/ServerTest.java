package com.valredor.moboff;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Runs the start's main class in a folder of its own, fed console lines.
class ServerTest {
    @TempDir
    Path dir;

    private String run(String config, String console) throws Exception {
        Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("moboff.json"), config);
        Files.writeString(dir.resolve("console"), console + "\nstop\n");
        return new String(new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Main")
                .directory(dir.toFile()).redirectErrorStream(true).redirectInput(dir.resolve("console").toFile()).start()
                .getInputStream().readAllBytes());
    }

    private static long count(String output, String start, String end) {
        return output.lines().filter(line -> line.startsWith(start) && line.endsWith(end)).count();
    }

    @Test
    void modStartsAndItsMixinBlocksCropGrowthUnlessConfigAllows() throws Exception {
        String output = run("{}", "limpeza clean\nsetblock 0 64 0 wheat\ntick sprint 100");
        assertTrue(output.contains("LimpezaMobs inicializado com intervalo de 20 minuto(s).") && output.contains("Limpeza manual"));
        assertFalse(output.contains("grew"));
        String config = Files.readString(dir.resolve("config/moboff.json")).replace("Growth\": true", "Growth\": false");
        assertTrue(run(config, "setblock 0 64 0 wheat\ntick sprint 100").contains("Wheat at 0 64 0 grew to age 7"));
    }

    @Test
    void automaticCycleWarnsEachPlayerOnceInTheConfiguredColoursThenCleans() throws Exception {
        String output = run("{\"cleanupIntervalMinutes\": 11, \"messages\": {\"warning10\": {\"text\": \"{time}\", \"color\": \"#ABCDEF\"},"
                + " \"warning5\": {\"text\": \"{time}\", \"color\": \"123456\"}, \"warning3\": {\"text\": \"{time}\", \"color\": \"roxo\"},"
                + " \"warning1\": {\"text\": \"{time}\"}, \"executed\": {\"text\": \"feito\"}}}", "join Ana\njoin Bia\nsummon item\ntick sprint 13200");
        for (String player : new String[]{"[Ana] <#", "[Bia] <#"}) {
            assertEquals(List.of("ABCDEF>10 minutos", "123456>5 minutos", "F2B400>3 minutos", "F2B400>1 minuto",
                    "FF5555>feito<#AAAAAA> (Pokémons removidos: 0 | Itens removidos: 1)"),
                    output.lines().filter(line -> line.startsWith(player)).map(line -> line.substring(8)).toList());
        }
        assertEquals(3, output.split("Próxima limpeza automática em ~11").length);
    }

    @Test
    void cleanRemovesOldWildPokemonAndItemsAndKeepsTheRest() throws Exception {
        String output = run("{}", "join Ana\njoin Bia\nsummon item\nsummon item\nsummon pokemon\nsummon pokemon "
                + String.join("\nsummon pokemon ", "shiny", "legendary", "mythical", "ultrabeast", "player", "npc")
                + "\ntick sprint 2400\nsummon pokemon\nlimpeza clean maybe\nlimpeza clean\nlimpeza clean true");
        assertTrue(output.contains("Error: Invalid boolean, expected true or false: maybe"));
        for (String start : new String[]{"[Ana] <#00D1FF>[LimpezaMobs] Limpeza manual", "[Bia] <#00D1FF>", "<#00D1FF>"}) {
            assertEquals(1, count(output, start, "(Pokémons removidos: 1 | Itens removidos: 2)"));
            assertEquals(1, count(output, start, "(Pokémons removidos: 1 | Itens removidos: 0)"));
        }
    }

    @Test
    void onlyTheWarningsThatFitTheIntervalAreSent() throws Exception {
        String output = run("{\"cleanupIntervalMinutes\": 4}", "join Ana\ntick sprint 4800");
        assertTrue(output.contains("em 3 minutos.") && output.contains("em 1 minuto.") && !output.contains("10 minutos") && !output.contains("5 minutos"));
    }
}
