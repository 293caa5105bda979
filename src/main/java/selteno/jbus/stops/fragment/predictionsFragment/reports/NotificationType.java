package selteno.jbus.stops.fragment.predictionsFragment.reports;

/**
 * Each constant carries the string sent as the notification type. getValue returns that string,
 * not the constant name.
 */
public enum NotificationType {

    /**
     * Security is the only value whose string equals its name. buildNotification checks for it to
     * decide which field holds the type.
     */
    Security ("Security"),
    Security_Sexual_Harassment("SEGURANCA_ASSEDIO_SEXUAL"),
    Security_Assault("SEGURANCA_ASSALTO"),
    Security_Violence("SEGURANCA_VIOLENCIA"),
    Security_Other("SEGURANCA_OUTRO"),
    User_Accident("USUARIO_ACIDENTE"),
    User_Service_Missing("USUARIO_LINHAS_FALTANDO"),

    //Ponto
    User_Stop_Cleanliness("USUARIO_PONTO_LIMPEZA"),
    User_Stop_Stocking("USUARIO_PONTO_LOTACAO"),
    User_Stop_Problem("USUARIO_PONTO_PROBLEMA"),
    User_Stop_Security("USUARIO_PONTO_SEGURANCA"),

    //Veículo
    User_Vehicle_Not_Stopped("USUARIO_VEICULO_NAO_PAROU"),
    User_Vehicle_Cleanliness("USUARIO_VEICULO_LIMPEZA"),
    User_Vehicle_Stocking("USUARIO_VEICULO_LOTACAO"),
    User_Vehicle_Problem("USUARIO_VEICULO_PROBLEMA"),
    User_Vehicle_Driver_Avaliation("USUARIO_VEICULO_AVALIACAO_MOTORISTA"),
    User_Vehicle_Service_Delay("USUARIO_VEICULO_LINHA_ATRASADO"),

    //Linha
    User_Service_Wrong_Itinerary("USUARIO_LINHA_ITINERARIO_ERRADO"),
    User_Service_Wrong_Prediction("USUARIO_LINHA_PREVISAO_ERRADA"),
    User_Service_Stop_Missing("USUARIO_LINHA_FALTA_PONTO"),

    //Outro
    User_Other("USUARIO_OUTRO");

    private String value;

    public String getValue() {
        return value;
    }

    NotificationType(String type) {
        value = type;
    }
}
